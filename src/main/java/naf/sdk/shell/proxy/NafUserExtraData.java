/*
 * Holds one role report: the report type, the server and role identity, progress numbers such as
 * level, power and VIP, party membership, and CP extras. The object is filled through setters and
 * read back through getters or toString. Several fields (professionId, profession, roleGender,
 * payTotal, partyRoleId, partyRoleName, banlance, friendShip, roleLevelUpTime) have setters but no
 * getters here, so toString is the one place in this class that shows them. Numeric fields start
 * at 0 and string and map fields start at null until set.
 */
package naf.sdk.shell.proxy;

import java.util.HashMap;

/**
 * SdkShell: 角色数据上报使用的数据类型
 */
public class NafUserExtraData {

    /**
     * 上报类型: 1 选择服务器, 2 创建角色, 3 进入游戏, 4 升级, 5 离开游戏, 9 事件上报
     */
    private int dataType;
    /**
     * 玩家所在服务id
     */
    private String serverId;
    /**
     * 玩家所在服务器名
     */
    private String serverName;
    /**
     * 角色Id
     */
    private String roleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色等级
     */
    private int roleLevel;
    /**
     * Setter only. It is read back only through toString.
     */
    private int professionId;
    private String profession;
    /**
     * 战斗力
     */
    private int power;
    /**
     * Stored as a plain int. No range is checked.
     */
    private int vip;
    private String roleGender;
    /**
     * 累积充值
     */
    private int payTotal;
    /**
     * 剩余的游戏币数量
     */
    private int remainCoinNum;
    /**
     * 联盟
     */
    private int partyId;
    private String partyName;
    private int partyRoleId;
    private String partyRoleName;
    /**
     * Held as a long, but setRoleCreateTime takes an int, so only values up to 2147483647 can be
     * stored through it.
     */
    private long roleCreateTime;
    /**
     * Free text kept under this spelling. toString prints it under the same name.
     */
    private String banlance;
    private String friendShip;
    private int roleLevelUpTime;
    /**
     * CP 额外条件配置
     */
    private HashMap<String, String> spare;

    public int getDataType() {
        return dataType;
    }

    /**
     * Stores any int without checking it against the report types listed on the field.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Always returns the decimal text that setServerId produced, or null before it is called.
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * Stores the number as its decimal text, so 12 becomes "12".
     */
    public void setServerId(int serverId) {
        this.serverId = String.valueOf(serverId);
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * The int is widened to long on assignment, so 1700000000 is stored as 1700000000L.
     */
    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public void setFriendShip(String friendShip) {
        this.friendShip = friendShip;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    /**
     * Returns the map itself, not a copy, so changes the caller makes show up in this object and
     * in toString.
     */
    public HashMap<String, String> getSpare() {
        return spare;
    }

    @Override
    public String toString() {
        // Lists all 22 fields and quotes the string ones, so an unset serverId prints as
        // serverId='null'. The spare map prints through HashMap's own toString.
        return "FusionUserExtraData{" +
                "dataType=" + dataType +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", professionId=" + professionId +
                ", profession='" + profession + '\'' +
                ", power=" + power +
                ", vip=" + vip +
                ", roleGender='" + roleGender + '\'' +
                ", payTotal=" + payTotal +
                ", remainCoinNum=" + remainCoinNum +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", partyRoleId=" + partyRoleId +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", banlance='" + banlance + '\'' +
                ", friendShip='" + friendShip + '\'' +
                ", roleLevelUpTime=" + roleLevelUpTime +
                ", spare=" + spare +
                '}';
    }
}
