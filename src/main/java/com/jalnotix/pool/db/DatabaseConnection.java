/*
 * Combines the JDBC Connection and the pool's Delegate type in one interface.
 */
package com.jalnotix.pool.db;

import com.jalnotix.pool.core.Delegate;

import java.sql.Connection;

public interface DatabaseConnection extends Connection, Delegate {
}
