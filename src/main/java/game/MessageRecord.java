package game;

import java.util.Vector;

public final class MessageRecord {
   public int kind;
   public String title;
   public String subtitle;
   public String phone;
   public String time;
   public String status;
   public Vector messages;
}
