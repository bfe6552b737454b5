/*
 * Holds one job posting that Gson fills from JSON, writing each public field from the key named in
 * its SerializedName annotation. The no-arg constructor sets the starting values, and any key
 * missing from the JSON leaves that starting value in place. The main constructor never reads its
 * value arguments. It uses only flag bits, so a new instance has storeName, images and expat at
 * their defaults or null, and every other field null. equals, hashCode and toString each walk the
 * same 34 fields in declaration order, so a new field has to go into all three to keep equal
 * objects hashing alike.
 */
package app.jobs.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class JobDetail {
  @SerializedName("id")
  public Integer id;
  @SerializedName("business_type")
  public Integer businessType;
  @SerializedName("business_type_name")
  public String businessTypeName;
  @SerializedName("name")
  public String name;
  @SerializedName("employment_type")
  public Integer employmentType;
  @SerializedName("employment_type_name")
  public String employmentTypeName;
  /**
   * wageMin and wageMax are strings, unlike Keyword's Integer bounds, so equals compares them as
   * text: "1000" and "1000.00" count as different.
   */
  @SerializedName("wage_min")
  public String wageMin;
  @SerializedName("wage_max")
  public String wageMax;
  /**
   * lat and lng are compared with Double.equals, so 0.0 and -0.0 differ while NaN matches NaN.
   */
  @SerializedName("lat")
  public Double lat;
  @SerializedName("lng")
  public Double lng;
  @SerializedName("store_name")
  public String storeName;
  /**
   * An instance from the no-arg constructor starts with its own empty list. equals compares two
   * lists through ArrayList.equals, which needs the same size and pairwise equal elements in the
   * same order.
   */
  @SerializedName("images")
  public ArrayList<Image> images;
  /**
   * Starts at 1 through the no-arg constructor, so JSON without an "expat" key reads as 1 rather
   * than null.
   */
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
  @SerializedName("workplace")
  public String workplace;
  @SerializedName("zone_id")
  public Integer zoneId;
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
  @SerializedName("contact_lineID")
  public String contactLineId;
  @SerializedName("likes")
  public Integer likes;
  @SerializedName("share")
  public Integer share;
  @SerializedName("visit")
  public Integer visit;
  /**
   * A Boolean rather than a boolean, so it has three states: true, false, and null when nothing
   * has set it.
   */
  @SerializedName("isFav")
  public Boolean isFav;
  @SerializedName("user_id")
  public String userId;
  @SerializedName("updated_at")
  public String updatedAt;
  @SerializedName("expired_at")
  public String expiredAt;
  @SerializedName("fcm_token")
  public String fcmToken;

  /**
   * Takes two masks because one int holds only 32 flags and there are 34 fields. Bits 0x1 to
   * 0x80000000 of defaults follow declaration order from id to updatedAt, and bits 0x1 and 0x2 of
   * moreDefaults cover expiredAt and fcmToken.
   */
  public JobDetail(Integer id, Integer businessType, String businessTypeName, String name, Integer employmentType, String employmentTypeName, String wageMin, String wageMax, Double lat, Double lng, String storeName, ArrayList<Image> images, Integer expat, String vacancy, String gender, String workdays, String worktime, Integer rest, String workplace, Integer zoneId, String detail, String welfare, String etc, String contactName, String contactTel, String contactLineId, Integer likes, Integer share, Integer visit, Boolean isFav, String userId, String updatedAt, String expiredAt, String fcmToken, int defaults, int moreDefaults) {
    // Each bit of defaults and moreDefaults stands for one argument left at its default;
    // the arguments' own values are never used.
    Integer expatDefault = null;
    int idDefaulted = defaults & 0x1;
    int businessTypeDefaulted = defaults & 0x2;
    int businessTypeNameDefaulted = defaults & 0x4;
    int nameDefaulted = defaults & 0x8;
    int employmentTypeDefaulted = defaults & 0x10;
    int employmentTypeNameDefaulted = defaults & 0x20;
    int wageMinDefaulted = defaults & 0x40;
    int wageMaxDefaulted = defaults & 0x80;
    int latDefaulted = defaults & 0x100;
    int lngDefaulted = defaults & 0x200;
    Object storeNameDefault;
    // Bit 0x400 is the eleventh flag, storeName. When it is set, the store name starts as the
    // empty string instead of null.
    if ((defaults & 0x400) != 0) {
      storeNameDefault = "";
    } else {
      storeNameDefault = null;
    }
    ArrayList imagesDefault;
    // Bit 0x800 gives each instance its own new list, so adding to one object's images never
    // changes another's.
    if ((defaults & 0x800) != 0) {
      imagesDefault = new ArrayList();
    } else {
      imagesDefault = null;
    }
    // Bit 0x1000 starts expat at 1. With the bit clear, expatDefault keeps its null.
    if ((defaults & 0x1000) != 0) {
      expatDefault = Integer.valueOf(1);
    }
    int vacancyDefaulted = defaults & 0x2000;
    int genderDefaulted = defaults & 0x4000;
    int workdaysDefaulted = 0x8000 & defaults;
    int worktimeDefaulted = 0x10000 & defaults;
    int restDefaulted = 0x20000 & defaults;
    int workplaceDefaulted = 0x40000 & defaults;
    int zoneIdDefaulted = 0x80000 & defaults;
    int detailDefaulted = 0x100000 & defaults;
    int welfareDefaulted = 0x200000 & defaults;
    int etcDefaulted = 0x400000 & defaults;
    int contactNameDefaulted = 0x800000 & defaults;
    int contactTelDefaulted = 0x1000000 & defaults;
    int contactLineIdDefaulted = 0x2000000 & defaults;
    int likesDefaulted = 0x4000000 & defaults;
    int shareDefaulted = 0x8000000 & defaults;
    int visitDefaulted = 0x10000000 & defaults;
    int isFavDefaulted = 0x20000000 & defaults;
    int userIdDefaulted = 0x40000000 & defaults;
    int updatedAtDefaulted = defaults & 0x80000000;

    // moreDefaults carries the flags past the thirty-second, and only its two low bits have a
    // meaning.
    int expiredAtDefaulted = moreDefaults & 0x1;
    int fcmTokenDefaulted = moreDefaults & 0x2;
    // Every field other than storeName, images and expat is set to null whatever the flags say, so
    // setting or clearing their bits makes no difference to the object.
    this.id = null;
    this.businessType = null;
    this.businessTypeName = null;
    this.name = null;
    this.employmentType = null;
    this.employmentTypeName = null;
    this.wageMin = null;
    this.wageMax = null;
    this.lat = null;
    this.lng = null;
    // The cast is needed because storeNameDefault is declared as Object. It only ever holds "" or
    // null.
    this.storeName = ((String)storeNameDefault);
    this.images = imagesDefault;
    this.expat = expatDefault;
    this.vacancy = null;
    this.gender = null;
    this.workdays = null;
    this.worktime = null;
    this.rest = null;
    this.workplace = null;
    this.zoneId = null;
    this.detail = null;
    this.welfare = null;
    this.etc = null;
    this.contactName = null;
    this.contactTel = null;
    this.contactLineId = null;
    this.likes = null;
    this.share = null;
    this.visit = null;
    this.isFav = null;
    this.userId = null;
    this.updatedAt = null;
    this.expiredAt = null;
    this.fcmToken = null;
  }

  /**
   * Passes -1, which has all 32 bits set, and 3, which has both low bits set, so every argument
   * counts as defaulted. The result has storeName "", an empty images list, expat 1 and all other
   * fields null. Gson uses a no-arg constructor when one exists, so these are the values a JSON
   * object without those keys leaves behind.
   */
  public JobDetail() {
    this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -1, 3);
  }

  /**
   * Returns true for the same reference and false for null or any non-JobDetail. Otherwise it
   * compares the 34 fields in order and stops at the first mismatch. Intrinsics.areEqual counts
   * two nulls as equal and otherwise calls the left value's equals, so a null field matches only
   * another null.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof JobDetail)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.id, ((JobDetail)obj).id)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.businessType, ((JobDetail)obj).businessType)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.businessTypeName, ((JobDetail)obj).businessTypeName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.name, ((JobDetail)obj).name)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.employmentType, ((JobDetail)obj).employmentType)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.employmentTypeName, ((JobDetail)obj).employmentTypeName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.wageMin, ((JobDetail)obj).wageMin)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.wageMax, ((JobDetail)obj).wageMax)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.lat, ((JobDetail)obj).lat)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.lng, ((JobDetail)obj).lng)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.storeName, ((JobDetail)obj).storeName)) {
      return false;
    }
    // An empty list and a null list differ here, so a default instance is not equal to one whose
    // JSON had "images": null.
    if (!Intrinsics.areEqual(this.images, ((JobDetail)obj).images)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.expat, ((JobDetail)obj).expat)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.vacancy, ((JobDetail)obj).vacancy)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.gender, ((JobDetail)obj).gender)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.workdays, ((JobDetail)obj).workdays)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.worktime, ((JobDetail)obj).worktime)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.rest, ((JobDetail)obj).rest)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.workplace, ((JobDetail)obj).workplace)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.zoneId, ((JobDetail)obj).zoneId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.detail, ((JobDetail)obj).detail)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.welfare, ((JobDetail)obj).welfare)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.etc, ((JobDetail)obj).etc)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.contactName, ((JobDetail)obj).contactName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.contactTel, ((JobDetail)obj).contactTel)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.contactLineId, ((JobDetail)obj).contactLineId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.likes, ((JobDetail)obj).likes)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.share, ((JobDetail)obj).share)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.visit, ((JobDetail)obj).visit)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.isFav, ((JobDetail)obj).isFav)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.userId, ((JobDetail)obj).userId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.updatedAt, ((JobDetail)obj).updatedAt)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.expiredAt, ((JobDetail)obj).expiredAt)) {
      return false;
    }
    // The last field's result is returned directly, so reaching this line with a match means all
    // 34 fields were equal.
    return Intrinsics.areEqual(this.fcmToken, ((JobDetail)obj).fcmToken);
  }

  /**
   * Builds the usual 31-based polynomial. Each step adds one field's hash and multiplies by 31, a
   * null field adds 0, and the last field is added with no final multiply. Int overflow wraps
   * around silently, which is harmless for a hash. Objects that equals finds equal hash alike,
   * because both methods use the same fields and each value's own equals and hashCode. For
   * example, if fcmToken is "a" and every other field is null, the hash is 97, the char code of
   * 'a', since every earlier term is 0.
   */
  @Override
  public int hashCode() {
    int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
    result = (result + (this.businessType == null ? 0 : this.businessType.hashCode())) * 31;
    result = (result + (this.businessTypeName == null ? 0 : this.businessTypeName.hashCode())) * 31;
    result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
    result = (result + (this.employmentType == null ? 0 : this.employmentType.hashCode())) * 31;
    result = (result + (this.employmentTypeName == null ? 0 : this.employmentTypeName.hashCode())) * 31;
    result = (result + (this.wageMin == null ? 0 : this.wageMin.hashCode())) * 31;
    result = (result + (this.wageMax == null ? 0 : this.wageMax.hashCode())) * 31;
    result = (result + (this.lat == null ? 0 : this.lat.hashCode())) * 31;
    result = (result + (this.lng == null ? 0 : this.lng.hashCode())) * 31;
    result = (result + (this.storeName == null ? 0 : this.storeName.hashCode())) * 31;
    // An instance from the no-arg constructor has an empty list, whose hash is 1; a null list
    // (JSON "images": null) adds 0 like the other fields.
    result = ((this.images == null ? 0 : this.images.hashCode()) + result) * 31;
    // expat 1 adds 1, because Integer's hash is its value, so a default instance differs here from
    // one whose expat is null.
    result = (result + (this.expat == null ? 0 : this.expat.hashCode())) * 31;
    result = (result + (this.vacancy == null ? 0 : this.vacancy.hashCode())) * 31;
    result = (result + (this.gender == null ? 0 : this.gender.hashCode())) * 31;
    result = (result + (this.workdays == null ? 0 : this.workdays.hashCode())) * 31;
    result = (result + (this.worktime == null ? 0 : this.worktime.hashCode())) * 31;
    result = (result + (this.rest == null ? 0 : this.rest.hashCode())) * 31;
    result = (result + (this.workplace == null ? 0 : this.workplace.hashCode())) * 31;
    result = (result + (this.zoneId == null ? 0 : this.zoneId.hashCode())) * 31;
    result = (result + (this.detail == null ? 0 : this.detail.hashCode())) * 31;
    result = (result + (this.welfare == null ? 0 : this.welfare.hashCode())) * 31;
    result = (result + (this.etc == null ? 0 : this.etc.hashCode())) * 31;
    result = (result + (this.contactName == null ? 0 : this.contactName.hashCode())) * 31;
    result = (result + (this.contactTel == null ? 0 : this.contactTel.hashCode())) * 31;
    result = (result + (this.contactLineId == null ? 0 : this.contactLineId.hashCode())) * 31;
    result = (result + (this.likes == null ? 0 : this.likes.hashCode())) * 31;
    result = (result + (this.share == null ? 0 : this.share.hashCode())) * 31;
    result = (result + (this.visit == null ? 0 : this.visit.hashCode())) * 31;
    result = (result + (this.isFav == null ? 0 : this.isFav.hashCode())) * 31;
    result = (result + (this.userId == null ? 0 : this.userId.hashCode())) * 31;
    result = (result + (this.updatedAt == null ? 0 : this.updatedAt.hashCode())) * 31;
    result = (result + (this.expiredAt == null ? 0 : this.expiredAt.hashCode())) * 31;
    return result + (this.fcmToken == null ? 0 : this.fcmToken.hashCode());
  }

  /**
   * Labels each value with its JSON key rather than the Java field name, for example
   * business_type= for businessType, so logged output can be read side by side with the JSON. Null
   * fields print as "null", and images prints through the list's own toString.
   */
  @Override
  public String toString() {
    return "JobDetail(id=" + this.id + ", business_type=" + this.businessType + ", business_type_name=" + this.businessTypeName + ", name=" + this.name + ", employment_type=" + this.employmentType + ", employment_type_name=" + this.employmentTypeName + ", wage_min=" + this.wageMin + ", wage_max=" + this.wageMax + ", lat=" + this.lat + ", lng=" + this.lng + ", store_name=" + this.storeName + ", images=" + this.images + ", expat=" + this.expat + ", vacancy=" + this.vacancy + ", gender=" + this.gender + ", workdays=" + this.workdays + ", worktime=" + this.worktime + ", rest=" + this.rest + ", workplace=" + this.workplace + ", zone_id=" + this.zoneId + ", detail=" + this.detail + ", welfare=" + this.welfare + ", etc=" + this.etc + ", contact_name=" + this.contactName + ", contact_tel=" + this.contactTel + ", contact_lineID=" + this.contactLineId + ", likes=" + this.likes + ", share=" + this.share + ", visit=" + this.visit + ", isFav=" + this.isFav + ", user_id=" + this.userId + ", updated_at=" + this.updatedAt + ", expired_at=" + this.expiredAt + ", fcm_token=" + this.fcmToken + ")";
  }
}
