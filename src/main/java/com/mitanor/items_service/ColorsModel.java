/*
 * Storage contract for colors per company: insert, update and delete, plus reads that fill a
 * caller-supplied object or list. Every method returns an int.
 */
package com.mitanor.items_service;

import java.util.List;

public abstract interface ColorsModel
{
    int insert(String company_id, Colors colors);

    int updateByID(String company_id, String language_id, Colors colors);

    int deleteByID(String company_id, String color_id);

    int selectByID(String company_id, String language_id, String color_id, Colors colors);

    int selectAll(String company_id, String language_id, Colors obj, List<Colors> listColors);
}
