/*
 * Initialization reply carrying an optional notice, a ban flag and an integer is_debug value on
 * top of the base code, msg and data. The notice holds content, title, type id and a config
 * string.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * 初始化返回
 */
public class InitResult extends BaseResultInfo {

    /**
     * Inner, non-static class, so each notice belongs to an enclosing InitResult; Lombok generates
     * its accessors.
     */
    @Getter
    @Setter
    public class InitNotice {
        public InitNotice() {
        }

        @SerializedName("content")
        private String content;
        @SerializedName("title")
        private String title;
        @SerializedName("type_id")
        private String typeId;
        @SerializedName("notice_cfg")
        private String noticeCfg;

        @Override
        public String toString() {
            return "InitNotice{content='" + content + "', title='" + title + "', type_id='" + typeId + "'}";
        }
    }
    @SerializedName("init_notice")
    private InitNotice initNotice;
    @SerializedName("isBan")
    private boolean isBan;
    @SerializedName("is_debug")
    private int isDebug;

    public InitNotice getInitNotice() {
        return initNotice;
    }

    public void setInitNotice(InitNotice initNotice) {
        this.initNotice = initNotice;
    }

    /**
     * Hand-written accessors use the isBan and setBan names for the isBan field instead of Lombok
     * ones.
     */
    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }

    /**
     * is_debug is an int rather than a boolean, and this class gives its values no meaning.
     */
    public int getIsDebug() {
        return isDebug;
    }

    public void setIsDebug(int isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public String toString() {
        return "InitResult{init_notice=" + initNotice + ", isBan=" + isBan + ", is_debug=" + isDebug + "}";
    }
}
