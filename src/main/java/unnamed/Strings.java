/*
 * Holds the game's Vietnamese interface text as static arrays read by position, so the order of
 * entries matters. cinitclone fills them when the class loads, after registering with Static under
 * 46. clears nulls every one of the fifteen fields, and cinitclone fills them again.
 */
package unnamed;

public final class Strings
{
	public static String[] boardLabels;
	public static String[] statLabels;
	public static String[] characterStats;
	public static String[] itemNames;
	public static String[] menuLabels;
	public static String[][] options;
	public static String[] tabTitles;
	public static String[] loginLabels;
	public static String[] registerLabels;
	public static String[] tabNames;
	public static String[] tabLabels;
	public static String[] validationMessages;
	public static String[] messages;
	public static String[] prompts;
	public static String[] areaNames;

	static
	{
		Static.regClass(46);
		cinitclone();
	}

	public static void cinitclone()
	{
		boardLabels = new String[] {"Tiến lên", "Phỏm", "Cờ tướng", "Caro"};
		statLabels = new String[] {"C.độ chính: ", "C.độ nông trại: ", "Cấp độ", "Cấp độ câu cá: "};
		// Same order as the values StatsButton draws: experience, health, anger, charm,
		// intelligence, fullness.
		characterStats = new String[] {"C.Độ: ", "T.Thiện", "G.Rối", "S.Điệu", "V.Vẻ", "S.Khỏe"};
		itemNames = new String[] {"Phân bón", "Thuốc trừ sâu", "Thuốc diệt cỏ", "Thuốc bổ", "Thuốc 2", "Thuốc 3", "Gà", "Bò", "Heo", "Chó"};
		// SkillAction turns index i into state 10 + i, so entry 0 is state 10.
		menuLabels = new String[] {"Nhảy", "Nằm", "Ngồi bệt", "Quỳ"};
		// Each row holds two value words at indexes 0 and 1 and the setting's name at index 2. The
		// sound row's value words are empty.
		options = new String[][] {
			{"hiện", "ẩn", "Tên"},
			{"hiện", "ẩn", "Chỉ đường"},
			{"", "", "âm thanh"},
			{"Không", "Có", "Phóng to"},
			{"GPRS", "Wifi", "Kết nối"},
			{"Không", "Có", "Hiệu ứng"},
		};
		areaNames = new String[] {"Khu nhà ở", "Khu sinh thái", "Khu giải trí", "Công viên", "Khu cao cấp", "Nông trại"};
		tabTitles = new String[] {"Bạn bè", "Top đại gia", "Top cao thủ", "Phú nông", "Thần nông"};
		loginLabels = new String[] {"Đăng ký", "Đ.Ký"};
		registerLabels = new String[] {"Đăng nhập", "Đ.Nhập"};
		tabNames = new String[] {"Nạp tiền", "Chuyển tiền", "Bản thân"};
		tabLabels = new String[] {"TK chính Ă TK nông trại", "TK nông trại Ă TK chính"};
		// The checks of the login and register forms appear in this order: name, password,
		// repeated password, mismatch.
		validationMessages = new String[] {
			"Bạn chưa nhập tên",
			"Bạn chưa nhập mật khẩu",
			"Bạn chưa nhập lại mật khẩu.",
			"Hai mật khẩu không giống nhau."
		};
		messages = new String[] {"Bạn chưa nhập số seri.", "Bạn chưa nhập mã số thẻ.", "Số seri:", "Mã số thẻ:"};
		// Entry 0 is the opening words, and each of the next three is an ending for one worn part.
		prompts = new String[] {
			"Nếu bạn đổi", " tóc mới, bạn sẽ mất tóc cũ.",
			" mắt mới, bạn sẽ mất mắt cũ.",
			" mặt mới, bạn sẽ mất mặt cũ."
		};
	}

	public static void clears()
	{
		boardLabels = null;
		statLabels = null;
		characterStats = null;
		itemNames = null;
		menuLabels = null;
		options = null;
		tabTitles = null;
		loginLabels = null;
		registerLabels = null;
		tabNames = null;
		tabLabels = null;
		validationMessages = null;
		messages = null;
		prompts = null;
		areaNames = null;
	}
}
