/*
 * Holds a short job record, with name, type names, wage range, thumbnail, position, distance and
 * an isHotjob value, as Gson reads it from JSON. Every constructor leaves all 13 fields null, so
 * values come only from deserialization or later assignment. equals, hashCode and toString each go
 * through the 13 fields in declaration order.
 */
package app.jobs.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Search {
  @SerializedName("id")
  public Integer id;
  @SerializedName("name")
  public String name;
  @SerializedName("business_type_name")
  public String businessTypeName;
  @SerializedName("employment_type")
  public Integer employmentType;
  @SerializedName("employment_type_name")
  public String employmentTypeName;
  /**
   * Wage bounds are strings, so equality is textual and any numeric use needs parsing first.
   */
  @SerializedName("wage_min")
  public String wageMin;
  @SerializedName("wage_max")
  public String wageMax;
  @SerializedName("thumbnail")
  public String thumbnail;
  @SerializedName("lat")
  public Double lat;
  @SerializedName("lng")
  public Double lng;
  /**
   * A Float compared with Float.equals, so 0.0f and -0.0f differ and NaN matches NaN in equals.
   */
  @SerializedName("distance")
  public Float distance;
  /**
   * An Integer, not a Boolean: equals compares the number, and null differs from 0.
   */
  @SerializedName("isHotjob")
  public Integer isHotjob;
  @SerializedName("updated_at")
  public String updatedAt;

  /**
   * Flags 0x1 to 0x1000 follow declaration order from id to updatedAt. No field has a non-null
   * default, so every field ends null for any flag value, and the value arguments are never read.
   */
  public Search(Integer id, String name, String businessTypeName, Integer employmentType, String employmentTypeName, String wageMin, String wageMax, String thumbnail, Double lat, Double lng, Float distance, Integer isHotjob, String updatedAt, int defaults) {
    // Each bit of defaults stands for one argument left at its default;
    // the arguments' own values are never used.
    int idDefaulted = defaults & 0x1;
    int nameDefaulted = defaults & 0x2;
    int businessTypeNameDefaulted = defaults & 0x4;
    int employmentTypeDefaulted = defaults & 0x8;
    int employmentTypeNameDefaulted = defaults & 0x10;
    int wageMinDefaulted = defaults & 0x20;
    int wageMaxDefaulted = defaults & 0x40;
    int thumbnailDefaulted = defaults & 0x80;
    int latDefaulted = defaults & 0x100;
    int lngDefaulted = defaults & 0x200;
    int distanceDefaulted = defaults & 0x400;
    int isHotjobDefaulted = defaults & 0x800;
    int updatedAtDefaulted = defaults & 0x1000;
    this.id = null;
    this.name = null;
    this.businessTypeName = null;
    this.employmentType = null;
    this.employmentTypeName = null;

    this.wageMin = null;
    this.wageMax = null;
    this.thumbnail = null;
    this.lat = null;
    this.lng = null;
    this.distance = null;
    this.isHotjob = null;
    this.updatedAt = null;
  }

  public Search() {
    // 8191 is 0x1FFF, the 13 low bits, one per field. Gson uses this no-arg constructor, so a key
    // missing from the JSON leaves its field null.
    this(null, null, null, null, null, null, null, null, null, null, null, null, null, 8191);
  }

  /**
   * Compares the 13 fields in order with Intrinsics.areEqual and stops at the first mismatch. Two
   * nulls count as equal, and a null never equals a value.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Search)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.id, ((Search)obj).id)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.name, ((Search)obj).name)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.businessTypeName, ((Search)obj).businessTypeName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.employmentType, ((Search)obj).employmentType)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.employmentTypeName, ((Search)obj).employmentTypeName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.wageMin, ((Search)obj).wageMin)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.wageMax, ((Search)obj).wageMax)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.thumbnail, ((Search)obj).thumbnail)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.lat, ((Search)obj).lat)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.lng, ((Search)obj).lng)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.distance, ((Search)obj).distance)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.isHotjob, ((Search)obj).isHotjob)) {
      return false;
    }
    return Intrinsics.areEqual(this.updatedAt, ((Search)obj).updatedAt);
  }

  /**
   * Uses the same 31-based fold as the other classes, with null counting as 0 and the last field
   * added unscaled. For example, if only isHotjob is 1, the sum becomes 1 and is multiplied by 31
   * once, and updatedAt then adds 0, so the hash is 31.
   */
  @Override
  public int hashCode() {
    int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
    result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
    result = (result + (this.businessTypeName == null ? 0 : this.businessTypeName.hashCode())) * 31;
    result = (result + (this.employmentType == null ? 0 : this.employmentType.hashCode())) * 31;
    result = (result + (this.employmentTypeName == null ? 0 : this.employmentTypeName.hashCode())) * 31;
    result = (result + (this.wageMin == null ? 0 : this.wageMin.hashCode())) * 31;
    result = (result + (this.wageMax == null ? 0 : this.wageMax.hashCode())) * 31;
    result = (result + (this.thumbnail == null ? 0 : this.thumbnail.hashCode())) * 31;
    result = (result + (this.lat == null ? 0 : this.lat.hashCode())) * 31;
    result = (result + (this.lng == null ? 0 : this.lng.hashCode())) * 31;
    result = (result + (this.distance == null ? 0 : this.distance.hashCode())) * 31;
    result = (result + (this.isHotjob == null ? 0 : this.isHotjob.hashCode())) * 31;
    return result + (this.updatedAt == null ? 0 : this.updatedAt.hashCode());
  }

  /**
   * Labels values with their JSON keys, such as business_type_name, rather than the field names,
   * and prints null fields as "null".
   */
  @Override
  public String toString() {
    return "Search(id=" + this.id + ", name=" + this.name + ", business_type_name=" + this.businessTypeName + ", employment_type=" + this.employmentType + ", employment_type_name=" + this.employmentTypeName + ", wage_min=" + this.wageMin + ", wage_max=" + this.wageMax + ", thumbnail=" + this.thumbnail + ", lat=" + this.lat + ", lng=" + this.lng + ", distance=" + this.distance + ", isHotjob=" + this.isHotjob + ", updated_at=" + this.updatedAt + ")";
  }
}
