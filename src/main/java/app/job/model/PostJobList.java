package app.job.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the user's own posts, as api_listjob sends it; the keys are those of the search rows,
 * so the same JSON also opens the job detail.
 */
public final class PostJobList {
  /**
   * id is a primitive int, so a missing key reads as 0, while the other numeric fields stay null.
   */
  @SerializedName("id")
  public int id;
  @SerializedName("status")
  public Integer status;
  @SerializedName("name")
  public String name;
  @SerializedName("business_type_name")
  public String businessTypeName;
  @SerializedName("employment_type")
  public Integer employmentType;
  @SerializedName("employment_type_name")
  public String employmentTypeName;
  @SerializedName("wage_min")
  public String wage_min;
  @SerializedName("wage_max")
  public String wage_max;
  @SerializedName("thumbnail")
  public String thumbnail;
}
