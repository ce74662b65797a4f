/*
 * Confirmation step that runs the chat popup's right-button action, then uses the held item by id
 * in the current scene.
 */
package unnamed;

public final class ItemUseConfirm implements Action {
	
	private final Icon item;
	
	ItemUseConfirm(SpinItemAction spinAction, Icon item) {
		this.item = item;
	}
	
	public final void run() {
		ChatPopup.getInstance().rightButton.action.run();
		PopupPanel.getInstance().useItem(main.GameView.gameScene, item.id);
	}
	
}
