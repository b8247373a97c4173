/*
 * Gives all subclasses one static ServiceSession slot and one static ReentrantLock, both shared
 * process-wide.
 */
package app.login;

import app.connection.SessionConnection;
import app.tasks.ServiceSession;

import java.util.concurrent.locks.ReentrantLock;

public abstract class SharedClientBase extends SessionConnection {
    public static ServiceSession client;
    public static final ReentrantLock lock = new ReentrantLock();
}
