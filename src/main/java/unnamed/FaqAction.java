package unnamed;

import main.GameMidlet;

// The menu entry "Câu hỏi thường gặp".
public final class FaqAction implements Action
{
	FaqAction(LoginScreen owner)
	{
	}

	public final void run()
	{
		GameMidlet.openUrl("http://wap.gamestudio.example/faqs.php?provider=0");
	}
}
