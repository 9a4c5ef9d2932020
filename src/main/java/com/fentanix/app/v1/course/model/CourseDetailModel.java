/*
 * Plain data holder with public fields for a single course. Its recently updated articles are kept
 * as a list of the nested LastUpdatesModel type.
 */
package com.fentanix.app.v1.course.model;

import java.util.List;

public class CourseDetailModel {


  public String courseDesc;
  public String authorAvatar;
  public String speakerTitle;
  public String cover;
  public String authorIntro;
  public List<LastUpdatesModel> lastUpdates;
  public long courseId;
  public String price;
  public String speaker;
  public String shareLink;
  public String courseName;
  public int payState;
  public int onSale;
  public int totalClasses;
  public String subNotes;
  public String listCover;
  public String bgCover;
  public String link;
  public int playerCount;

  /**
   * One element of lastUpdates: an article identified by a long id, with its name, description and
   * creation time.
   */
  public static class LastUpdatesModel {
    public String articleDesc;
    public long articleId;
    public String articleName;
    public long createTime;
  }
}
