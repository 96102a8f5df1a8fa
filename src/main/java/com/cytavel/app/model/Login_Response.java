/*
 * Plain mutable value object with a status code, a status text and an email, all strings. The
 * constructor sets them together and the setters replace them one at a time; nothing here
 * validates or parses the values.
 */
package com.cytavel.app.model;

public class Login_Response {

    private String StatusCode;
    private String Status;
    private String email;

    public Login_Response(String statusCode, String status, String email) {
        StatusCode = statusCode;
        Status = status;
        this.email = email;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
