/*
 * Part of the stand-in for the Junhai channel SDK (prj.chameleon), which no registry here serves: a
 * small working replacement that joins SDK to the channel adapter.
 */
package prj.chameleon.entity;

import org.json.JSONObject;

public class PayParam {
    private int realPayMoney;
    private String orderId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String productID;
    private int productCount;
    private String productName;
    private String payInfo;
    private String notifyUrl;
    private JSONObject payExtra;

    public int getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(int realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPayExtra(JSONObject payExtra) {
        this.payExtra = payExtra;
    }
}
