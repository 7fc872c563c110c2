/*
 * Picks from a list the element whose toString text has the smallest Levenshtein edit distance to
 * a source string, using Apache Commons Text.
 */
package com.mitanor.compared_service;

import java.util.ArrayList;
import org.apache.commons.text.similarity.LevenshteinDistance;

public class StringDistanceChecker<T> {

    /**
     * An empty list gives null, and a one-element list returns that element without measuring it.
     * Ties keep the earlier element, because only a strictly smaller distance replaces it. For
     * source "cat" and texts "bat", "cut", "cat", the first two both score 1, so "bat" is kept
     * until "cat" scores 0 and is returned.
     */
    public T getBestMatch(String source, ArrayList<T> compareList) throws Exception{
        if(compareList.isEmpty()) return null;
        if(compareList.size() == 1) return compareList.get(0);

        LevenshteinDistance leven = new LevenshteinDistance();


        int posOfBestMatch = 0;
        int minDistance = leven.apply(source, compareList.get(posOfBestMatch).toString());
        for(int i=1; i<compareList.size(); i++){
            String curString = compareList.get(i).toString();
            int newDistance = leven.apply(source,curString);
            // An exact match after the first element ends the scan at once. If the first element
            // already scored 0, nothing later can replace it.
            if(newDistance == 0 && minDistance > 0){
                return compareList.get(i);
            }
            else if(minDistance > newDistance){
                posOfBestMatch = i;
                minDistance = newDistance;
            }
        }

        return compareList.get(posOfBestMatch);
    }
}
