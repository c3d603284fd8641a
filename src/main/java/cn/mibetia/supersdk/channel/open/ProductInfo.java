/*
 * Holds a cp product id and an sdk product id for one item. The constructor stores both fields,
 * while the getters and toString return whatever the native cL call produces.
 */
package cn.mibetia.supersdk.channel.open;

import com.bangcle.andJni.JniLib1603089280;

public class ProductInfo {
	private String cpProductId;//cp的商品id
	private String sdkProductId;//sdk的商品id
	/**
	 * @param cpProductId   cp的商品id
	 * @param sdkProductId  sdk的商品id
	 */
	public ProductInfo(String cpProductId, String sdkProductId) {
		super();
		this.cpProductId = cpProductId;
		this.sdkProductId = sdkProductId;
	}
	/**
	 * 获取cp的商品id
	 */
	public String getCpProductId() {
		// Passes this object and a fixed integer selector to the native cL method and casts the
		// returned Object to String, so a non-String result would throw ClassCastException.
		return (String) JniLib1603089280.cL(new Object[]{this, 616});
	}
	/**
	 * 获取sdk产品id
	 */
	public String getSdkProductId() {
		return (String) JniLib1603089280.cL(new Object[]{this, 617});
	}
	@Override
	public String toString() {
		return (String) JniLib1603089280.cL(new Object[]{this, 618});
	}
}
