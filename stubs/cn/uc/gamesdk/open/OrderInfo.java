package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's order, as the cashier reports it.
 */
public class OrderInfo {
	private final String orderId;
	private final String orderAmount;

	public OrderInfo(String orderId, String orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	/**
	 * Always 0 here, where the UC SDK's OrderInfo reports the payment way the order was paid with.
	 */
	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "";
	}
}
