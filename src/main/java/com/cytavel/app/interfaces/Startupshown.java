/*
 * Callback interface with one no-argument method that implementers define.
 */
package com.cytavel.app.interfaces;

public interface Startupshown {

    public void isstartupshown();
}
