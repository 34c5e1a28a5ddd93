package com.raizlabs.android.dbflow.config;

/**
 * This is generated code. Please do not modify */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new AppDatabaseAppDatabase_Database(this);
  }
}
