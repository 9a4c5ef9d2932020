/*
 * Declares an empty final class holding an empty nested permission class.
 */
package com.fentanix.app;

public final class Manifest {
  public static final class permission {
  }
}
