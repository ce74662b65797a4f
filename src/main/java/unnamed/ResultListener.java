package unnamed;

// A screen that takes the line typed in the chat box (HouseEditor, VillageScreen).
public interface ResultListener
{
	void onChat(String text);
}
