/*
 * Mutable value object for a user profile whose fields are all strings: employee id, name, dates,
 * location, email, experience and a status pair. The constructor fills the profile fields, and the
 * status fields are left to their setters. Values are stored as given, with no parsing or
 * validation.
 */
package com.cytavel.app.model;

public class Profile_Response {

    private String StatusCode;
    private String Status;
    private String emp_id;
    private String user_name;
    private String join_Date;
    private String email_Id;

    /**
     * Parameter order differs from field declaration order (location and birth_date come before
     * email_Id), so positional callers must follow this signature. StatusCode and Status are not
     * set here and stay null until their setters run.
     */
    public Profile_Response(String emp_id, String user_name, String join_Date, String location, String birth_date, String email_Id, String annual_Date, String exp) {
        this.emp_id = emp_id;
        this.user_name = user_name;
        this.join_Date = join_Date;
        this.location = location;
        this.birth_date = birth_date;
        this.email_Id = email_Id;
        this.annual_Date = annual_Date;
        this.exp = exp;
    }

    /**
     * Declared after the constructor, but Java initialises fields before any constructor body
     * runs, so the assignments above still land here.
     */
    private String annual_Date;
    private String location;
    private String birth_date;
    private String exp;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }


    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getEmail_Id() {
        return email_Id;
    }

    public void setEmail_Id(String email_Id) {
        this.email_Id = email_Id;
    }

    public String getAnnual_Date() {
        return annual_Date;
    }

    public void setAnnual_Date(String annual_Date) {
        this.annual_Date = annual_Date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * There is no matching setter, so the join date can only be supplied through the constructor.
     */
    public String getJoin_Date() {
        return join_Date;
    }

    /**
     * Writes the same email_Id field as setEmail_Id, so either setter replaces the value returned
     * by getEmail_Id.
     */
    public void setEmail(String email) {
        this.email_Id = email;
    }


}
