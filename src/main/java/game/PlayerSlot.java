/*
 * Farm animal tile that spawns at a random spot near a fixed origin, wanders there, and walks to a
 * feeding spot once it is hungry and its feeder slot is filled. Static counters record how many
 * special and normal animals were created. targetA and targetB are shared public positions that
 * must be assigned before a hungry animal heads to them or is checked for arrival. On arrival
 * within 20 by 15 pixels it stops being hungry and reports the meal to FarmScreen2.
 */
package game;

public final class PlayerSlot extends Tile {
   public static int count;
   private static Move origin;
   public static Move targetA;
   public static Move targetB;
   public static Move targetC;
   public static byte createdNormal;
   public static byte createdSpecial;

   public static void cinitclone() {
      count = 0;
      origin = new Move(24, 144);
      createdNormal = 0;
      createdSpecial = 0;
   }

   public PlayerSlot() {
   }

   public PlayerSlot(int id, byte type) {
      // The spawn point is the origin plus 0..164 in x and 0..20 in y, in steps of 4; with the
      // default origin 24,144, x falls in 24..188.
      super(origin.x + (MathUtil.randomBelow(42) << 2), origin.y + (MathUtil.randomBelow(6) << 2), id, type);
      // Type 51 counts as special, and every other type counts as normal.
      if(type == 51) {
         ++createdSpecial;
      } else {
         ++createdNormal;
      }

   }

   public final void pickTarget() {
      // Resets the target to a fresh Move before moveTo picks the destination.
      this.target = new Move();
      if(!this.goingToEat) {
         // Wander to a random spot near the origin
         this.moveTo(new Move(origin.x + (MathUtil.randomBelow(60) << 2), origin.y + (MathUtil.randomBelow(12) << 2)));
         return;
      }

      // Type 52 eats at targetA, and every other type eats at targetB.
      if(this.type == 52) {
         this.moveTo(targetA);
      } else {
         this.moveTo(targetB);
      }

   }

   public final void checkTrigger() {
      // Type 52 waits on feeder slot 2 and type 51 on slot 1; other types never start going to eat
      // here.
      if(this.hungry && !this.goingToEat && (this.type == 52 && feederFilled[2] || this.type == 51 && feederFilled[1])) {
         this.goingToEat = true;
      }

   }

   public final void update() {
      super.update();
      // Arrival is checked only for types 52 and 51, each against its own target.
      if(this.goingToEat && (this.type == 52 && MathUtil.absValue(targetA.x - this.x) < 20 && MathUtil.absValue(targetA.y - this.y) < 15 || this.type == 51 && MathUtil.absValue(targetB.x - this.x) < 20 && MathUtil.absValue(targetB.y - this.y) < 15)) {
         this.goingToEat = false;
         this.hungry = false;
         FarmScreen2.getInstance();
         // Passes the type minus 50, which is 1 for type 51 and 2 for type 52.
         FarmScreen2.consumeFood(this.type - 50, this.id);
      }

      // The value grows with type: type 51 gives 150 and type 52 gives 200.
      this.value = 100 + 50 * (this.type - 50);
   }

   public static void clears() {
      count = 0;
      origin = null;
      targetA = null;
      targetB = null;
      targetC = null;
      createdNormal = 0;
      createdSpecial = 0;
   }

   static {
      Static.regClass(69);
      cinitclone();
   }
}
