/*
 * Part of the stand-in for the employee server: surefire's run listener, which starts the
 * stand-in in the test JVM before the app's first request.
 */
package com.cytavel.stubs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartEmployeeServer extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        EmployeeServer.start();
    }
}
