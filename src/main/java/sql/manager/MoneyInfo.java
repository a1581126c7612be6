/*
 * Carries one entry as six strings (id, money, type, timer, instuction, why), each written through
 * its own setter, which stores the value as given without checks or conversion.
 */
package sql.manager;

/**
 * One entry of the jizhangben table, as SqlManager.search reads it.
 */
public class MoneyInfo {
	private String id, money, type, timer, instuction, why;

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	public void setInstuction(String instuction) {
		this.instuction = instuction;
	}

	public void setWhy(String why) {
		this.why = why;
	}
}
