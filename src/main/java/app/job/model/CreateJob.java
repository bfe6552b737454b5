/*
 * Gson maps each public field to the JSON key in its @SerializedName. The numbers are boxed
 * Integer and Double, so any of them can stay null, and Gson's default writer leaves null fields
 * out of the JSON it writes.
 */
package app.job.model;

import com.google.gson.annotations.SerializedName;

import app.jobs.model.Image;

import java.util.ArrayList;

/**
 * The job sent to api_postjob, under the same keys as JobDetail; images holds the ones already on
 * the server, the new ones go as image_N parts.
 */
public final class CreateJob {
  @SerializedName("id")
  public Integer id;
  @SerializedName("business_type")
  public Integer businessType;
  @SerializedName("name")
  public String name;
  @SerializedName("employment_type")
  public Integer employmentType;
  /**
   * Both wage bounds are text; a formatter such as formatPrice parses them with toInt, so there
   * they must be whole-number strings.
   */
  @SerializedName("wage_min")
  public String wageMin;
  @SerializedName("wage_max")
  public String wageMax;
  @SerializedName("lat")
  public Double lat;
  @SerializedName("lng")
  public Double lng;
  @SerializedName("store_name")
  public String storeName;
  @SerializedName("expat")
  public Integer expat;
  @SerializedName("vacancy")
  public String vacancy;
  @SerializedName("gender")
  public String gender;
  @SerializedName("workdays")
  public String workdays;
  @SerializedName("worktime")
  public String worktime;
  @SerializedName("rest")
  public Integer rest;
  @SerializedName("zone_id")
  public Integer zoneId;
  @SerializedName("workplace")
  public String workplace;
  @SerializedName("detail")
  public String detail;
  @SerializedName("welfare")
  public String welfare;
  @SerializedName("etc")
  public String etc;
  @SerializedName("contact_name")
  public String contactName;
  @SerializedName("contact_tel")
  public String contactTel;
  /**
   * The key's mixed case, contact_lineID, has to match the server exactly, since Gson does no case
   * folding.
   */
  @SerializedName("contact_lineID")
  public String contactLineId;
  @SerializedName("images")
  public ArrayList<Image> images;
}
