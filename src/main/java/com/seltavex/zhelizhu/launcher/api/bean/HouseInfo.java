/*
 * Holds one house record as seventeen String properties, from community and room identifiers and
 * building, unit and room labels to identity, status, audit and expiry values, each with a direct
 * getter and setter and no validation. It is Serializable with no declared serialVersionUID, so
 * adding or removing a field changes the derived one and breaks reading copies serialized before.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 房屋信息
 */

public class HouseInfo implements Serializable {

    /**
     * Field and accessor names use snake_case, unlike the other beans here; a reflection-based
     * JSON mapper derives key names from them, so renaming a field or accessor changes which reply
     * key fills it.
     */
    private String community_id;
    private String rid;
    private String community_mobile;
    private String community_name;
    private String room_id;
    private String group;
    private String building;
    private String unit;
    private String room;
    /**
     * time_end and expired_time are kept as raw text; any date comparison needs the caller to
     * parse them, and their format is not checked here.
     */
    private String time_end;
    private String identity_type;
    /**
     * status and identity_type are free text too; no set of allowed values is enforced here.
     */
    private String status;

    private String audit_record_id;
    private String expired_time;
    private String identity_label;
    private String room_adress;

    /**
     * is_auth is text rather than a boolean, so a check must compare strings, and null means the
     * value was never set.
     */
    private String is_auth;


    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCommunity_mobile() {
        return community_mobile;
    }

    public void setCommunity_mobile(String community_mobile) {
        this.community_mobile = community_mobile;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public String getIdentity_type() {
        return identity_type;
    }

    public void setIdentity_type(String identity_type) {
        this.identity_type = identity_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAudit_record_id() {
        return audit_record_id;
    }

    public void setAudit_record_id(String audit_record_id) {
        this.audit_record_id = audit_record_id;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getIdentity_label() {
        return identity_label;
    }

    public void setIdentity_label(String identity_label) {
        this.identity_label = identity_label;
    }

    public String getRoom_adress() {
        return room_adress;
    }

    public void setRoom_adress(String room_adress) {
        this.room_adress = room_adress;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }
}
