package mobi.zendanix.integrate.game;

/**
 * 支付信息实体类
 */
public class PayInfo {

    private int gameServerId;      // 服务器id
    private String cpOrderId;      // 游戏订单号
    private int totalFee;          // 金额，单位元
    private int ratio;             // 游戏币兑换比率
    private boolean isChange;      // true 时按可变金额支付
    private String coinName;       // 游戏币名称
    private String productId;      // 商品id
    private String productName;    // 商品名称
    private RoleInfo roleInfo;     // 支付角色信息

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
