/*
 * Plain data holder with public fields for a purchase result and its message.
 */
package com.fentanix.app.v1.course.model;

public class BuyCourseModel {
  public int buySuccess;
  public double diff;
  public String msg;//返回信息
}
