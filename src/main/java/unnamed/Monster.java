/*
 * Moves animals of kind 51 or 52 between random wandering spots and a per-kind target point held
 * in static fields. While inactive, chooseTarget picks a random spot; checkActivation switches on
 * a hungry animal whose feeder is filled, and chooseTarget then picks that kind's target. On
 * arrival, update feeds the animal through Farm. sizeTemplate must be set by cinitclone before
 * construction or chooseTarget, since clears nulls it.
 */
package unnamed;

public final class Monster extends Entity {
   public static int spawnCount;
   private static Point sizeTemplate;
   public static Point rightTarget;
   public static Point leftTarget;
   public static Point origin;
   public static byte leftCount;
   public static byte rightCount;

   static {
       Static.regClass(69);
       cinitclone();
   }

   public static void cinitclone() {
       spawnCount = 0;
       sizeTemplate = new Point(24, 144);
       leftCount = 0;
       rightCount = 0;
   }

   public Monster() {
   }

   public Monster(int index, byte kind) {
      // Spawn offsets are multiples of 4 from sizeTemplate, so randomInt(42) giving 10 puts x at
      // 24 + 40 = 64.
      super(sizeTemplate.x + (MathUtil.randomInt(42) << 2), sizeTemplate.y + (MathUtil.randomInt(6) << 2), index, kind);
      if(kind == 51) {
         ++rightCount;
      } else {
         ++leftCount;
      }

   }

   public final void chooseTarget() {
      this.target = new Point();
      if(!this.active) {
         this.moveTo(new Point(sizeTemplate.x + (MathUtil.randomInt(60) << 2), sizeTemplate.y + (MathUtil.randomInt(12) << 2)));
      } else {
         if(this.kind == 52) {
            this.moveTo(rightTarget);
         } else {
            this.moveTo(leftTarget);
         }

      }
   }

   public final void checkActivation() {
      if(this.hungry && !this.active) {
         if(this.kind == 52 && Entity.feederFilled[2] || this.kind == 51 && Entity.feederFilled[1]) {
            this.active = true;
         }

         return;
      }
   }

   public final void update() {
      super.update();
      if(this.active) {
         // Arrival means within 20 in x and 15 in y of the target. Farm.feedAnimal then gets kind
         // - 50, which is 1 or 2.
         if(this.kind == 52 && MathUtil.abs(rightTarget.x - this.x) < 20 && MathUtil.abs(rightTarget.y - this.y) < 15 || this.kind == 51 && MathUtil.abs(leftTarget.x - this.x) < 20 && MathUtil.abs(leftTarget.y - this.y) < 15) {
            this.active = false;
            this.hungry = false;
            Farm.getInstance();
            Farm.feedAnimal(this.kind - 50, this.slot);
         }
      }

      // Kind 51 gives size 150 and kind 52 gives 200.
      this.size = 100 + 50 * (this.kind - 50);
   }

   public static void clears() {
      spawnCount = 0;
      Monster.sizeTemplate = null;
      rightTarget = null;
      leftTarget = null;
      origin = null;
      leftCount = 0;
      rightCount = 0;
   }
}
