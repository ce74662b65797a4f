/*
 * Holds the game's fixed display text as static string tables, filled by cinitclone from the
 * static initializer and emptied by clears. Callers read entries by position, so the order within
 * each array matters: CityScene, for instance, labels area i with areaNames[i] and password field
 * i with passwordLabels[i]. After clears, every table is null until cinitclone runs again.
 */
package game;

public final class GameStrings {
    
    public static String[] gameNames;
    public static String[] playerCounts;
    public static String[] statLabels;
    public static String[] itemNames;
    public static String[] animalActions;
    public static String[] roomLevels;
    public static String[][] settingOptions;
    /**
     * Six entries, one per area index of CityScene's six-entry area array; CityScene only draws
     * indices 1 to 5.
     */
    public static String[] areaNames;
    public static String[] feedQuestions;
    public static String[] rankNames;
    public static String[] loginLabels;
    public static String[] registerLabels;
    public static String[] characterStats;
    public static String[] transferLabels;
    public static String[] transferOptions;
    public static String[] genders;
    public static String[] hearingLevels;
    public static String[] cardHands;
    public static String[] chopHands;
    /**
     * Three labels matching the three password fields, in field order.
     */
    public static String[] passwordLabels;
    public static String[] passwordErrors;
    public static String[] loginErrors;
    public static String[] registerErrors;
    public static String[] changeWarnings;

    static {
        // Registration with Static.regClass comes before the tables are filled.
        Static.regClass(46);
        cinitclone();
    }

    /**
     * Assigns a new array to every table, so calling it again after clears refills them all.
     */
    public static void cinitclone() {
        gameNames        = new String[] {"Tiến lên", "Phỏm", "Cờ tướng", "Caro"};
        playerCounts     = new String[] {"Solo 2 người", "3 người", "4 người"};
        statLabels       = new String[] {"C.độ chính: ", "C.độ nông trại: ", "Cấp độ", "Cấp độ câu cá: "};
        itemNames        = new String[] {"Phân bón", "Thuốc trừ sâu", "Thuốc diệt cỏ", "Thuốc bổ", "Thuốc 2", "Thuốc 3", "Gà", "Bò", "Heo", "Chó"};
        animalActions    = new String[] {"Nhảy", "Nằm", "Ngồi bệt", "Quỳ"};
        roomLevels       = new String[] {"Phòng sơ cấp", "Phòng trung cấp", "Phòng cao thủ", "Phòng thi đấu"};
        // Each of the six rows holds three strings, and only the third differs in every row.
        settingOptions   = new String[][] {
            {"hiện", "ẩn", "Tên"},
            {"hiện", "ẩn", "Chỉ đường"},
            {"", "", "âm thanh"},
            {"Không", "Có", "Phóng to"},
            {"GPRS", "Wifi", "Kết nối"},
            {"Không", "Có", "Hiệu ứng"},
        };
        areaNames        = new String[] {"Khu nhà ở", "Khu sinh thái", "Khu giải trí", "Công viên", "Khu cao cấp", "Nông trại"};
        feedQuestions    = new String[] {"Bạn muốn cho bò ăn không ?", "Bạn muốn cho heo ăn không ?", "Bạn muốn cho chó ăn không ?"};
        rankNames        = new String[] {"Bạn bè", "Top đại gia", "Top cao thủ", "Phú nông", "Thần nông"};
        loginLabels      = new String[] {"Đăng nhập", "Đ.Nhập"};
        registerLabels   = new String[] {"Đăng ký", "Đ.Ký"};
        characterStats   = new String[] {"C.Độ: ", "T.Thiện", "G.Rối", "S.Điệu", "V.Vẻ", "S.Khỏe"};
        transferLabels   = new String[] {"Nạp tiền", "Chuyển tiền", "Bản thân"};
        transferOptions  = new String[] {"TK chính Ă TK nông trại", "TK nông trại Ă TK chính"};
        genders          = new String[] {"Nam", "Nữ"};
        hearingLevels    = new String[] {"Nghe nhỏ", "Nghe vừa", "Nghe lớn"};
        cardHands        = new String[] {"Cóc", "Sảnh", "Đôi", "Ba lá", "Ba đôi thông", "Bốn đôi thông", "Tứ quý"};
        chopHands        = new String[] {
            "Chặt heo đen", "Chặt heo đỏ", "Chặt đôi heo đen", "Chặt đôi heo đỏ", "Chặt đôi heo 1 đen 1 đỏ",
            "Chặt 3 đôi thông", "Chặt tứ quý", "Chặt 4 đôi thông"
        };
        passwordLabels   = new String[] {"Mật khẩu cũ", "Mật khẩu mới", "Nhập lại mật khẩu mới"};
        // Five messages; the first three each refer to one empty password field, in field order.
        passwordErrors   = new String[] {
            "Bạn chưa nhập mật khẩu hiện tại.",
            "Bạn chưa nhập mật khẩu mới.",
            "Bạn chưa nhập lại mật khẩu mới.",
            "Hai mật khẩu mới phải giống nhau.",
            "Mật khẩu mới phải khác mật khẩu củ."
        };
        loginErrors      = new String[] {
            "Bạn chưa nhập tên",
            "Bạn chưa nhập mật khẩu",
            "Bạn chưa nhập lại mật khẩu.",
            "Hai mật khẩu không giống nhau."
        };
        // The first two entries are messages; the last two end in a colon.
        registerErrors   = new String[] {"Bạn chưa nhập số seri.", "Bạn chưa nhập mã số thẻ.", "Số seri:", "Mã số thẻ:"};
        // Entry 0 is a leading fragment; entries 1 to 3 each start with a space.
        changeWarnings   = new String[] {
            "Nếu bạn đổi", " tóc mới, bạn sẽ mất tóc cũ.",
            " mắt mới, bạn sẽ mất mắt cũ.",
            " mặt mới, bạn sẽ mất mặt cũ."
        };
    }
    
    /**
     * After this and before cinitclone, indexing any table throws NullPointerException.
     */
    public static void clears() {
        gameNames = null;
        playerCounts = null;
        statLabels = null;
        itemNames = null;
        animalActions = null;
        roomLevels = null;
        settingOptions = null;
        areaNames = null;
        feedQuestions = null;
        rankNames = null;
        loginLabels = null;
        registerLabels = null;
        characterStats = null;
        transferLabels = null;
        transferOptions = null;
        genders = null;
        hearingLevels = null;
        cardHands = null;
        chopHands = null;
        passwordLabels = null;
        passwordErrors = null;
        loginErrors = null;
        registerErrors = null;
        changeWarnings = null;
    }
}
