/*
 * Top-up screen shown as a popup over a parent screen, kept as one shared instance. open() loads
 * the coin image and panel title and remembers the parent, which paint() and update() draw and
 * tick underneath. Selecting a list entry routes by its url to an external link, a card-entry form
 * with serial and PIN fields, or an SMS send. A second panel (panelState 1) shows account
 * balances. While the card form is open (popupOpen), key, focus and button handling switch to the
 * two text fields until reset() or onConfirm() closes it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

public final class FarmScreen extends GameScreen
{
	/**
	 * FarmPlot entries set by setItems(); onSelect() and update() index it with selectedIndex, so
	 * it must be filled before either runs.
	 */
	private Vector items;
	/**
	 * Screen drawn and updated underneath this one; may be null.
	 */
	GameScreen parent;
	private TextField serialField;
	private TextField pinField;
	Image coinImage;
	/**
	 * Horizontal offset of the selected label's marquee, changed by scrollDirection (±1) each
	 * update().
	 */
	private int textScrollX;
	private int scrollDirection;
	/**
	 * True while the card serial/PIN form is shown; switches input, painting and button handling
	 * to the form.
	 */
	private boolean popupOpen;
	private static FarmScreen instance;
	public int tab;
	/**
	 * 0 shows the item or tab list, 1 shows account info; flipped by togglePanel().
	 */
	private int panelState;
	private MenuItem buyButton;
	private MenuItem closeButton;
	private MenuItem backButton;
	
	/**
	 * Registers the class under id 15 before the first instance is built.
	 */
	static
	{
		Static.regClass(15);
		cinitclone();
	}
	
	public static FarmScreen getInstance()
	{
		return instance == null ? (instance = new FarmScreen()) : instance;
	}
	
	/**
	 * Resets the panel, selection and form flag for a fresh showing; the parent is kept for
	 * background drawing and updates.
	 */
	public final void open(GameScreen screen)
	{
		loadFarmImages();
		panelState = 0;
		selectedIndex = 0;
		parent = screen;
		popupOpen = false;
		super.updateScreen();
	}
	
	/**
	 * Loads the coin image from the farm archive, then picks the list mode: on level 25 the screen
	 * shows the two fixed tab labels (tab 1), elsewhere the item list (tab 0).
	 */
	private void loadFarmImages()
	{
		ResourceLoader.open("/farm.av");
		coinImage = ResourceLoader.loadImage("coin");
		ResourceLoader.close();
		String tabName = null;
		
		if (GameMap.currentLevel == 25)
		{
			tab = 1;
			tabName = Strings.tabNames[1];
		}
		else
		{
			tabName = Strings.tabNames[0];
			tab = 0;
		}
		ScrollPanel.getInstance().open(tabName, 140, 120, 2);
	}
	
	public final void onKeyPress(int key)
	{
		if (selectedIndex == key && centerButton != null)
			centerButton.action.run();
		
		super.onKeyPress(key);
	}
	
	/**
	 * The buy button and the unlabeled center button share one TopUpHandler; the right button
	 * closes the screen through FarmCloseHandler.
	 */
	public FarmScreen()
	{
		this.tab = 0;
		this.panelState = 0;
		this.popupOpen = false;
		new Point(0, 1);
		this.textScrollX = 0;
		this.scrollDirection = -1;
		TopUpHandler handler = new TopUpHandler(this);
		buyButton = new MenuItem("Nạp tiền", handler);
		leftButton = buyButton;
		closeButton = new MenuItem("", handler);
		centerButton = closeButton;
		backButton = new MenuItem("Đóng", new FarmCloseHandler(this));
		rightButton = backButton;
	}
	
	protected final void onSelect()
	{
		FarmPlot data = (FarmPlot) items.elementAt(selectedIndex);
		if (data.url.indexOf("http://") != -1)
		{
			String url = FontSet.replaceTag(data.url, "@username", GameMidlet.player.name);
			GameView.showConfirm("Bạn có muốn thoát game để vào mục này không?", new OpenLinkAction(this, url));
			return;
		}
		
		if (data.url.indexOf("napthe:") != -1)
		{
			// card top-up: strip everything up to the "napthe:" marker and show the input form
			String tag = data.url.substring(0, data.url.indexOf("napthe:") + "napthe:".length());
			String message = FontSet.replaceTag(data.url, tag, "");
			serialField = new TextField();
			serialField.setFocused(true);
			serialField.maxLength = 100;
			serialField.x = 20;
			serialField.y = 0x28;
			serialField.setInputMode(0);
			pinField = new TextField();
			pinField.maxLength = 100;
			pinField.x = 20;
			pinField.y = 0x55;
			pinField.setInputMode(1);
			popupOpen = true;
			ScrollPanel.getInstance().open(message, 140, 120, 1);
			// The left button now cancels the form; onConfirm() runs it to close the form after
			// sending.
			leftButton = new MenuItem("Đóng", new CancelCardAction(this));
			centerButton = new MenuItem("Xong", new SubmitCardAction(this, message));
			return;
		}
		
		GameView.showWait("Đang gửi tin nạp tiền..");
		String content = null;
		
		// The player name is put in place of "@username", or appended when the tag is absent: url
		// "NAP " gives "NAP " plus the name.
		if (data.url.indexOf("@username") != -1)
		{
			content = FontSet.replaceTag(data.url, "@username", GameMidlet.player.name);
		}
		else
			content = data.url + GameMidlet.player.name;
		
		GameMidlet.sendSms(content, "sms://" + data.phone, new SmsSentAction(this), new SmsErrorAction(this, data));
	}
	
	/**
	 * Called by the "Xong" button with the card info from onSelect(); an empty serial or PIN shows
	 * a message and keeps the form open, otherwise the payment is sent and the form and dialog are
	 * closed.
	 */
	protected final void onConfirm(String cardInfo)
	{
		if (serialField.getText().equals(""))
		{
			GameView.showMessage(Strings.messages[0]);
			return;
		}
		
		if (pinField.getText().equals(""))
		{
			GameView.showMessage(Strings.messages[1]);
			return;
		}
		
		Network.getInstance().sendPayment(cardInfo, serialField.getText(), pinField.getText());
		leftButton.action.run();
		GameView.closeDialog();
	}
	
	/**
	 * Closes the card form, rebuilds the panel title and restores the back button that update()
	 * replaced with a field's button.
	 */
	protected final void reset()
	{
		popupOpen = false;
		serialField = null;
		pinField = null;
		loadFarmImages();
		rightButton = backButton;
	}
	
	/**
	 * Draws the parent as background, then either the form at a 140x120 box centred on screen, or
	 * the list through a 130x90 clip scrolled by ScrollPanel2.scrollY.
	 */
	public final void paint(Graphics g)
	{
		g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight );
		if (parent != null)
			parent.drawOptions(g);
		
		ScrollPanel.getInstance().paint(g);
		
		if (popupOpen)
		{
			g.translate(GameView.centerX - 70, GameView.centerY - 60);
			FontSet.fontBold.drawString(g, Strings.messages[2], 20, 0x19, 0);
			FontSet.fontBold.drawString(g, Strings.messages[3], 20, 0x47, 0);
			serialField.paint(g);
			pinField.paint(g);
		}
		else
		{
			g.translate(0, GameScreen.lineHeight + 13);
			g.setClip(GameView.centerX - 65, GameView.centerY - 69, 130, 90);
			g.translate(0, -ScrollPanel2.scrollY);
			if (panelState == 1)
			{
				FontSet.fontMedium.drawString(g, "Tên: " + GameMidlet.player.name, GameView.centerX - 60, GameView.centerY - 65, 0);
				FontSet.fontMedium.drawString(g, "TK Chính: " + GameMidlet.player.label, GameView.centerX - 60, GameView.centerY - 50, 0);
				FontSet.fontMedium.drawString(g, GameMidlet.player.values[2] + "lượng", GameView.centerX - 12, GameView.centerY - 35, 0);
				// A farm balance of -1 means none, so the line is left out.
				if (GameMidlet.player.values[1] != -1)
					FontSet.fontMedium.drawString(g, "TK Nông trại: " + GameView.formatMoney(GameMidlet.player.values[1]), GameView.centerX - 60, GameView.centerY - 20, 0);
			}
			else if (tab == 0)
				drawItems(g);
			else
				drawTabs(g);
		}
		super.paint(g);
	}
	
	/**
	 * Sets camera scrolling with 20-pixel rows, so 6 items give a 120-pixel content height; on
	 * level 25 it is fixed to the two tab rows drawn by drawTabs().
	 */
	public final void setItems(Vector list)
	{
		items = list;
		list.size();
		int maxHeight = 20 * items.size();
		int itemCount = items.size();
		
		if (GameMap.currentLevel == 25)
		{
			maxHeight = 40;
			itemCount = 2;
		}
		
		GameView.camera.init(GameView.centerX - 65, GameView.centerY - 69 + GameScreen.lineHeight + 13, 130, 20, 130, maxHeight, 130, 90, itemCount);
		textScrollX = 0;
	}
	
	private void drawTabs(Graphics g)
	{
		// Only two rows exist in tab mode; the selected row is highlighted and its label carries
		// the marquee offset.
		for (int i = 0; i < 2; i++)
		{
			if (i == selectedIndex)
				ScrollPanel.fillBox(g, GameView.centerX - 65, i * 20 + GameView.centerY - 69, 132, 20 );
			int offsetX = selectedIndex != i ? 0 : textScrollX;
			FontSet.fontBold.drawString(g, Strings.tabLabels[i], GameView.centerX - 60 + offsetX, i * 20 + GameView.centerY - 66, 0 );
		}
	}
	
	private void drawItems(Graphics g)
	{
		int itemCount = items.size();
		
		// Coins are drawn first with the list clip; each label is then clipped to start 20 pixels
		// right, so scrolled text never covers the icon column.
		for (int i = 0; i < itemCount; i++)
			g.drawImage(coinImage, GameView.centerX - 60, i * 20 + GameView.centerY - 68, 0);
		
		for (int i = 0; i < itemCount; i++)
		{
			FarmPlot data = (FarmPlot) items.elementAt(i);
			g.setClip(GameView.centerX - 65 + 20, ScrollPanel2.scrollY + GameView.centerY - 69, 128 - 20, 90);
			
			if (i == selectedIndex)
			{
				ScrollPanel.fillBox(g, GameView.centerX - 65, i * 20 + GameView.centerY - 71, 132, 20);
				FontSet.fontBold.drawString(g, data.label, GameView.centerX - 40 + textScrollX, i * 20 + GameView.centerY - 68, 0);
			}
			else
				FontSet.fontBold.drawString(g, data.label, GameView.centerX - 40, i * 20 + GameView.centerY - 68, 0);
		}
	}
	
	/**
	 * Without the form, keys 4 or 6 or a tap beside the title flip the panel; with the form, keys
	 * 2 or 8 move focus between the two fields.
	 */
	public final void handleInput()
	{
		super.handleInput();
		if (!popupOpen)
		{
			if (GameView.keyHits[4] || GameView.keyHits[6])
				togglePanel();
			
			if (GameView.pointerReleased && GameView.isPointerIn(0, GameView.centerY - 60, GameView.screenWidth, 20 ))
			{
				// toggle when the pointer is outside the current tab title
				int tabWidth = 10 + FontSet.fontBold.getWidth(Strings.tabNames[panelState + 1]);
				int centerTab = GameView.centerX - 70 + 5 + (tabWidth / 2 + panelState * 10);
				int offset = GameView.pointerX - centerTab;
				if (offset < -(tabWidth / 2) || offset > tabWidth / 2)
					togglePanel();
			}
			return;
		}
		
		if (GameView.consumeKey(2) || GameView.consumeKey(8))
		{
			if (serialField.isFocused())
			{
				serialField.setFocused(false);
				pinField.setFocused(true);
				return;
			}
			serialField.setFocused(true);
			pinField.setFocused(false);
		}
	}
	
	/**
	 * Switching to state 1 hides the left button and shows the account title; switching back
	 * restores the title for the current tab.
	 */
	private void togglePanel()
	{
		String tabName = null;
		
		if (panelState == 0)
		{
			panelState = 1;
			leftButton = null;
			tabName = Strings.tabNames[2];
		}
		else
		{
			if (tab == 1)
				tabName = Strings.tabNames[1];
			else
				tabName = Strings.tabNames[0];
			panelState = 0;
		}
		
		ScrollPanel.getInstance().setSelected(tabName, panelState);
	}
	
	/**
	 * Passes typed keys to whichever form field has focus; ignored when no form is open.
	 */
	public final void onKey(int keyCode)
	{
		if (popupOpen)
		{
			if (serialField.isFocused())
				serialField.onKey(keyCode);
			else if (pinField.isFocused())
				pinField.onKey(keyCode);
		}
	}
	
	/**
	 * Also ticks the parent, runs the form fields, animates long labels and sets the soft buttons
	 * for the current state.
	 */
	public final void update()
	{
		if (parent != null)
			parent.update();
		if (popupOpen)
		{
			serialField.update();
			pinField.update();
			// While a field has focus, the right button becomes that field's own menu item;
			// reset() restores the back button.
			if (serialField.isFocused())
				rightButton = serialField.menuItem;
			else if (pinField.isFocused())
				rightButton = pinField.menuItem;
		}
		
		FarmPlot data = (FarmPlot) items.elementAt(selectedIndex);
		
		int textWidth = 0;
		if (tab == 0)
			textWidth = FontSet.fontBold.getWidth(data.label);
		else
			textWidth = FontSet.fontBold.getWidth(Strings.tabLabels[selectedIndex]);
		
		// scroll labels that are wider than the list
		if (textWidth > 128)
		{
			textScrollX += scrollDirection;
			if (textScrollX <= -(textWidth - 118))
				scrollDirection = 1;
			if (textScrollX > 0)
				scrollDirection = -1;
		}
		else
			textScrollX = 0;
		
		// The buttons set for the form in onSelect() are left alone while it is open.
		if (popupOpen)
			return;
		
		if (panelState == 0)
		{
			// Outside level 25 the buy button shows; on level 25 the shared center button replaces
			// it.
			if (GameMap.currentLevel != 25)
			{
				leftButton = buyButton;
				centerButton = null;
			}
			else
			{
				leftButton = null;
				centerButton = closeButton;
			}
		}
		else
		{
			leftButton = null;
			centerButton = null;
		}
	}
	
	public static void cinitclone()
	{
		
	}
	
	/**
	 * Drops the shared instance so the next getInstance() builds a new one.
	 */
	public static void clears()
	{
		instance = null;
	}
}
