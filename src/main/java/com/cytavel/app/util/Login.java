/*
 * Bare holder exposing one public mutable email field, without accessors.
 */
package com.cytavel.app.util;

public class Login {

	
	 public String email;

}
