/*
 * Plain data holder: kind, title texts, url, SMS details and a vector of spots.
 */
package game;

import java.util.Vector;

public final class MessageRecord {
   public int kind;
   public String title;
   public String subtitle;
   public String url;
   public String smsText;
   public String smsNumber;
   public Vector spots;
}
