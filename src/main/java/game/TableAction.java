package game;

// A soft key or menu entry of the table games: 0 asks for a chat line, 1 sends it, 2 the game's menu,
// 3 offers a draw, 4 the move (the caro cell at the cursor, the chosen cards), 5 passes (cards)
public final class TableAction implements Callback {
	private final int kind;

	TableAction(int kind) {
		this.kind = kind;
	}

	public final void run() {
		switch (this.kind) {
		case 0:
			TradePanel.openChat();
			break;
		case 1:
			TradePanel.sendChat();
			break;
		case 2:
			TradePanel.showMenu();
			break;
		case 3:
			TradePanel.offerDraw();
			break;
		case 4:
			if (TradePanel.roomKind == 4) {
				CardTable.getInstance().play();
			} else if (BattleScreen.board != null && BattleScreen.board.select()) {
				BattleScreen.getInstance().sendMove();
			}
			break;
		case 5:
			CardTable.getInstance().pass();
			break;
		}
	}
}
