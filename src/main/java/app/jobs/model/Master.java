/*
 * Holds one id and name entry with an integer type, an isSelect flag and an updated_at string,
 * mapped to JSON by Gson. Its main constructor keeps the id, name, type and isSelect it is given
 * unless their flag bit is set, and updatedAt always starts null. equals, hashCode and toString
 * use all five fields.
 */
package app.jobs.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Master {
  @SerializedName("id")
  public Integer id;
  @SerializedName("name")
  public String name;
  @SerializedName("type")
  public Integer type;
  @SerializedName("isSelect")
  public Boolean isSelect;
  @SerializedName("updated_at")
  public String updatedAt;

  /**
   * Example: Master(5, "x", null, null, null, 12) sets bits 0x4 and 0x8, giving id 5, name "x",
   * type 0 and isSelect false.
   */
  public Master(Integer id, String name, Integer type, Boolean isSelect, String updatedAt, int defaults) {
    // Each bit of defaults marks an argument to replace with its default value.
    if ((defaults & 0x4) != 0) {
      type = Integer.valueOf(0);
    }
    if ((defaults & 0x8) != 0) {
      isSelect = Boolean.FALSE;
    }
    if ((defaults & 0x1) != 0) {
      id = null;
    }
    if ((defaults & 0x2) != 0) {
      name = null;
    }
    int updatedAtDefaulted = defaults & 0x10;
    this.id = id;
    this.name = name;
    this.type = type;
    this.isSelect = isSelect;
    // updatedAt is null whatever argument or flag is passed. Only a later write, such as Gson
    // filling the field, gives it a value.
    this.updatedAt = null;
  }

  public Master() {
    // 31 is 0x1F, all five flags, so the result has id and name null, type 0 and isSelect false.
    this(null, null, null, null, null, 31);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Master)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.id, ((Master)obj).id)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.name, ((Master)obj).name)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.type, ((Master)obj).type)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.isSelect, ((Master)obj).isSelect)) {
      return false;
    }
    return Intrinsics.areEqual(this.updatedAt, ((Master)obj).updatedAt);
  }

  /**
   * Gathers each field's hash, with 0 for null, and folds them with 31 in declaration order. For
   * the default instance, type 0 hashes to 0 and Boolean.FALSE to 1237, so the result is 1237 × 31
   * = 38347.
   */
  @Override
  public int hashCode() {
    Object value = this.id;
    int idHash;
    if (value != null) {
      idHash = value.hashCode();
    } else {
      idHash = 0;
    }
    value = this.name;
    int nameHash;
    if (value != null) {
      nameHash = value.hashCode();
    } else {
      nameHash = 0;
    }
    value = this.type;
    int typeHash;
    if (value != null) {
      typeHash = value.hashCode();
    } else {
      typeHash = 0;
    }
    value = this.isSelect;
    int isSelectHash;
    if (value != null) {
      isSelectHash = value.hashCode();
    } else {
      isSelectHash = 0;
    }
    value = this.updatedAt;
    int updatedAtHash = 0;
    if (value != null) {
      updatedAtHash = value.hashCode();
    }
    return updatedAtHash + (((idHash * 31 + nameHash) * 31 + typeHash) * 31 + isSelectHash) * 31;
  }

  @Override
  public String toString() {
    return "Master(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", isSelect=" + this.isSelect + ", updated_at=" + this.updatedAt + ")";
  }
}
