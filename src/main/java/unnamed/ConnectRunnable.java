package unnamed;

import main.GameView;

// Started by ConnectTask before it opens the socket: gives up a connection still being opened after 20 seconds
// (ConnectTask then stays silent, as it sees Connection2.cancelled).
public final class ConnectRunnable implements Runnable
{
	private final ConnectTask task;

	ConnectRunnable(ConnectTask task)
	{
		this.task = task;
	}

	public final void run()
	{
		try
		{
			Thread.sleep(20000L);
		}
		catch (InterruptedException e)
		{
		}
		if (task.owner.connecting)
		{
			Connection2.cancelled = true;
			task.owner.disconnect();
			GameView.showMessage("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
		}
	}
}
