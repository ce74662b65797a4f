package game;

// A way to top up, sent by the server (-47) and listed by FarmScreen: content is a web link, a card top-up
// ("napthe:" and the card's description) or the text of a premium SMS to smsNumber.
public final class PaymentOption {
	public String title;
	public String content;
	public String smsNumber;
}
