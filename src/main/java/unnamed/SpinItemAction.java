/*
 * Action bound to an item: code 99 asks for confirmation and hands the item to ItemUseConfirm,
 * while any other code buys it through ItemShop.
 */
package unnamed;

public final class SpinItemAction implements Action {
	
	private final int actionCode;
	
	private final Icon item;
	
	SpinItemAction(VillageScreen owner, int actionCode, Icon item) {
		this.actionCode = actionCode;
		this.item = item;
	}
	
	public final void run() {
		if(actionCode == 99) {
			main.GameView.showConfirm("Ban có muốn quay số món đồ này không ?", new ItemUseConfirm(this, item));
			return;
		}
		ItemShop.buyItem(item);
	}
	
}
