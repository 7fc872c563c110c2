/*
 * A mutable record for one job position: an id, a name, a remark, a job description and its link,
 * two email strings, a top level and a salary range. The handler fills it from request JSON with
 * Gson and serializes it back into responses. Gson matches JSON keys to field names by default, so
 * the snake_case field names here are the wire keys, and renaming a field changes the JSON format.
 * Setters store values as given, with no checks.
 */
package com.mitanor.staff_service;

public class EmployeesPosition{

    /**
     * Stays 0 when the request JSON has no position_id; after a successful insert, the handler
     * overwrites it with the id the DAO generates.
     */
    private long position_id;
    public long getPositionId(){
        return this.position_id;
    }
    public void setPositionId(long _position_id){
        this.position_id = _position_id;
    }
    private String position_name;
    public String getPositionName(){
        return this.position_name;
    }
    public void setPositionName(String _position_name){
        this.position_name = _position_name;
    }
    private String remark;
    public String getRemark(){
        return this.remark;
    }
    public void setRemark(String _remark){
        this.remark = _remark;
    }
    private String job_description;
    public String getJobDescription(){
        return this.job_description;
    }
    public void setJobDescription(String _job_description){
        this.job_description = _job_description;
    }
    private String link_job_description;
    public String getLinkJobDescription(){
        return this.link_job_description;
    }
    public void setLinkJobDescription(String value){
        this.link_job_description = value;
    }
    private String email_receive_recruitment_letter;
    public String getEmailReceiveRecruitmentLetter(){
        return this.email_receive_recruitment_letter;
    }
    public void setEmailReceiveRecruitmentLetter(String _email_receive_recruitment_letter){
        this.email_receive_recruitment_letter = _email_receive_recruitment_letter;
    }
    private String email_template_recruitment_letter;
    public String getEmailTemplateRecruitmentLetter(){
        return this.email_template_recruitment_letter;
    }
    public void setEmailTemplateRecruitmentLetter(String _email_template_recruitment_letter){
        this.email_template_recruitment_letter = _email_template_recruitment_letter;
    }
    private String top_level;
    public String getTopLevel(){
        return this.top_level;
    }
    public void setTopLevel(String _top_level){
        this.top_level = _top_level;
    }
    /**
     * Both salary bounds are primitives, so they read as 0.0 when absent from the request, not as
     * null.
     */
    private double min_salary;
    public double getMinSalary(){
        return this.min_salary;
    }
    public void setMinSalary(double _min_salary){
        this.min_salary = _min_salary;
    }
    private double max_salary;
    public double getMaxSalary(){
        return this.max_salary;
    }
    public void setMaxSalary(double _max_salary){
        this.max_salary = _max_salary;
    }


}
