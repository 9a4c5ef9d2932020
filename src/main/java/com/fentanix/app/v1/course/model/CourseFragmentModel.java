/*
 * Parsed data of the course index reply: banners become the list header and courses become the
 * rows.
 */
package com.fentanix.app.v1.course.model;

import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

public class CourseFragmentModel {
  public List<BannerV1Model> banners;
  public List<CourseV1Model> courses;
}
