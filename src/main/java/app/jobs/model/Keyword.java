/*
 * Holds a keyword, filter values for business type, zone, employment type, wage range and
 * position, and an order_keyword, all mapped to JSON keys by Gson. The no-arg constructor starts
 * with an empty keyword, a wage range of 0 to 20000 and order_keyword "date", and leaves the other
 * five fields null. equals, hashCode and toString cover the same nine fields in the same order.
 */
package app.jobs.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Keyword {
  @SerializedName("keyword")
  public String keyword;
  @SerializedName("business_type")
  public Integer businessType;
  @SerializedName("zone_id")
  public Integer zoneId;
  @SerializedName("employment_type")
  public Integer employmentType;
  /**
   * These bounds are Integer, so equals compares them as numbers, unlike the string wage fields in
   * JobDetail and Search.
   */
  @SerializedName("wage_min")
  public Integer wageMin;
  @SerializedName("wage_max")
  public Integer wageMax;
  @SerializedName("lat")
  public Double lat;
  @SerializedName("lng")
  public Double lng;
  @SerializedName("order_keyword")
  public String orderKeyword;

  /**
   * Flag bits follow declaration order, from 0x1 for keyword to 0x100 for orderKeyword. Only
   * keyword, wageMin, wageMax and orderKeyword have non-null defaults, so the other five fields
   * end up null whether their bit is set or not.
   */
  public Keyword(String keyword, Integer businessType, Integer zoneId, Integer employmentType, Integer wageMin, Integer wageMax, Double lat, Double lng, String orderKeyword, int defaults) {
    // Each bit of defaults stands for one argument left at its default;
    // the arguments' own values are never used.
    Integer wageMinDefault = null;
    // Bit 0x10 (wageMin) gives the lower bound 0, and bit 0x20 below (wageMax) gives the upper
    // bound 20000. With a bit clear, that bound stays null.
    if ((defaults & 0x10) != 0) {
      wageMinDefault = Integer.valueOf(0);
    }
    Integer wageMaxDefault = null;
    if ((defaults & 0x20) != 0) {
      wageMaxDefault = Integer.valueOf(20000);
    }
    String keywordDefault;
    if ((defaults & 0x1) != 0) {
      keywordDefault = "";
    } else {
      keywordDefault = null;
    }
    int businessTypeDefaulted = defaults & 0x2;
    int zoneIdDefaulted = defaults & 0x4;
    int employmentTypeDefaulted = defaults & 0x8;
    int latDefaulted = defaults & 0x40;
    int lngDefaulted = defaults & 0x80;
    String orderKeywordDefault;
    // Bit 0x100 starts orderKeyword as "date". Without it the value is null, not empty.
    if ((defaults & 0x100) != 0) {
      orderKeywordDefault = "date";
    } else {
      orderKeywordDefault = null;
    }
    this.keyword = keywordDefault;
    this.businessType = null;
    this.zoneId = null;
    this.employmentType = null;
    this.wageMin = wageMinDefault;
    this.wageMax = wageMaxDefault;
    this.lat = null;
    this.lng = null;
    this.orderKeyword = orderKeywordDefault;
  }

  /**
   * 511 is 0x1FF, so all nine flags are set.
   */
  public Keyword() {
    this(null, null, null, null, null, null, null, null, null, 511);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Keyword)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.keyword, ((Keyword)obj).keyword)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.businessType, ((Keyword)obj).businessType)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.zoneId, ((Keyword)obj).zoneId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.employmentType, ((Keyword)obj).employmentType)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.wageMin, ((Keyword)obj).wageMin)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.wageMax, ((Keyword)obj).wageMax)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.lat, ((Keyword)obj).lat)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.lng, ((Keyword)obj).lng)) {
      return false;
    }
    return Intrinsics.areEqual(this.orderKeyword, ((Keyword)obj).orderKeyword);
  }

  /**
   * Uses the same 31-based fold as JobDetail, with null counting as 0. For the default instance,
   * "" and 0 add nothing, 20000 goes through three multiplications by 31 to give 595820000, and
   * adding the hash of "date", 3076014, gives 598896014.
   */
  @Override
  public int hashCode() {
    int result = (this.keyword == null ? 0 : this.keyword.hashCode()) * 31;
    result = (result + (this.businessType == null ? 0 : this.businessType.hashCode())) * 31;
    result = (result + (this.zoneId == null ? 0 : this.zoneId.hashCode())) * 31;
    result = (result + (this.employmentType == null ? 0 : this.employmentType.hashCode())) * 31;
    result = (result + (this.wageMin == null ? 0 : this.wageMin.hashCode())) * 31;
    result = (result + (this.wageMax == null ? 0 : this.wageMax.hashCode())) * 31;
    result = (result + (this.lat == null ? 0 : this.lat.hashCode())) * 31;
    result = (result + (this.lng == null ? 0 : this.lng.hashCode())) * 31;
    return result + (this.orderKeyword == null ? 0 : this.orderKeyword.hashCode());
  }

  @Override
  public String toString() {
    return "Keyword(keyword=" + this.keyword + ", business_type=" + this.businessType + ", zone_id=" + this.zoneId + ", employment_type=" + this.employmentType + ", wage_min=" + this.wageMin + ", wage_max=" + this.wageMax + ", lat=" + this.lat + ", lng=" + this.lng + ", order_keyword=" + this.orderKeyword + ")";
  }
}
