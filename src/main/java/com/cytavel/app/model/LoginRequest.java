/*
 * Mutable holder for one email string, set by the constructor and read or replaced through
 * getEmail_id and setEmail_id.
 */
package com.cytavel.app.model;

public class LoginRequest {

    String email;
    

    public LoginRequest(String email) {
        this.email = email;
    }

    public String getEmail_id() {
        return email;
    }

    public void setEmail_id(String email) {
        this.email = email;
    }
}
