/*
 * One row of the course index list. When the row is tapped, CourseFragment reads only id and
 * passes it on as the "id" intent extra.
 */
package com.fentanix.app.v1.course.model;

import com.fentanix.app.common.base.TTBaseModel;

public class CourseV1Model extends TTBaseModel{
  public String title;
  public String link;
  public int playerCount;
  public String cover;
  public int actType;
  public String speakerTitle;
  public String price;
  public int onSale;
  public long id;
  public int courseCount;
  public String speaker;
  public String nutshell;

}
