package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/**
 * One class serves every object kind and picks its behaviour by type in PROCESS, DRAW and DAMAGE.
 * A type missing from a switch simply does nothing in that phase.
 */
public class GameObject implements Const {
   private int palette;
   private VectorAnimation vAnim;
   private Animation anim;
   private int visX0;
   private int visY0;
   private int visX1;
   private int visY1;
   private static short[] initParams;
   private int boxX0;
   private int boxY0;
   private int boxX1;
   private int boxY1;
   public int type;
   public boolean alwaysDraw;
   public byte boxType;
   public int cellX0;
   public int cellX1;
   public int cellY0;
   public int cellY1;
   public boolean collidable;
   public int collisionMarker;
   public int[] data;
   public boolean deleted;
   public int id;
   public boolean ignored;
   public byte layer;
   public short lives;
   public boolean movable;
   public boolean onTheScreen;
   private int state;
   public int x;
   public int y;

   public final void PROCESS() {
      switch(this.type) {
      case 0:
         this.dragon_process();
         return;
      case 20:
         this.stone_process();
         return;
      case 21:
         this.small_stone_process();
         return;
      case 33:
         this.splash_process();
         return;
      case 34:
         this.decor_periodic_process();
         return;
      case 80:
         this.box_process();
         return;
      case 90:
         this.bonus_process();
         return;
      case 100:
      case 101:
      case 120:
      case 121:
      case 130:
      case 131:
      case 132:
      case 160:
      case 161:
         this.enemy_process();
         return;
      case 110:
         this.wolf_monument_process();
         return;
      case 122:
         this.ghost_banshee_process();
         return;
      case 133:
         this.bat_static_process();
         return;
      case 150:
         this.bullet_process();
         return;
      case 170:
         this.balk_process();
         return;
      case 190:
         this.fake_plate_process();
         return;
      case 200:
         this.tip_process();
         return;
      case 220:
         this.tip_level1_process();
         return;
      case 230:
         this.minigame1_dragon_process();
         return;
      case 231:
         this.minigame3_dragon_process();
         return;
      case 232:
         this.minigame4_dragon_process();
         return;
      case 240:
      case 241:
      case 242:
         this.minigame1_generator_process();
         return;
      case 243:
         this.minigame2_generator_process();
         return;
      case 245:
         this.minigame4_generator_process();
         return;
      case 246:
         this.minigame3_leader_process();
         return;
      case 247:
         this.minigame4_bonus_generator_process();
         return;
      case 250:
         this.fallable_bonus_process();
         return;
      case 290:
         this.pool_process();
         return;
      case 300:
         this.basement_process();
         return;
      case 310:
         this.boss_ghost_process();
         return;
      case 330:
         this.death_process();
         return;
      case 340:
         this.camera_process();
         return;
      case 350:
         this.boss_bat_process();
         return;
      case 360:
         this.cloud_generator_process();
         return;
      case 370:
         this.level_finish_process();
         return;
      case 371:
         this.level_timer_process();
         return;
      case 372:
         this.level_kill_process();
         return;
      case 373:
         this.level_collect_process();
         return;
      case 374:
         this.level_collect_all_process();
         return;
      case 375:
         this.level_all_lamps_process();
         return;
      case 376:
         this.level13_collect_process();
         return;
      case 377:
         this.level19_finish_process();
         return;
      case 380:
         this.dracula_process();
         return;
      case 390:
         this.flies_process();
         return;
      case 400:
         this.birds_process();
         return;
      case 410:
         this.trigger_process();
         return;
      case 420:
         this.hidden_block_process();
         return;
      case 430:
         this.bridge_part_process();
         return;
      case 440:
         this.effect_process();
         return;
      case 441:
         this.flash_process();
         return;
      case 450:
         this.ice_process();
         return;
      case 460:
      case 461:
      case 462:
         this.talk_process();
         return;
      case 470:
         this.boom_process();
         return;
      case 481:
         this.movie_stage1_process();
         return;
      case 482:
         this.movie_stage2_process();
         return;
      case 483:
         this.movie_stage3_process();
         return;
      case 484:
         this.movie_stage4_process();
         return;
      case 490:
         this.fake_dragon_process();
         return;
      case 491:
         this.fake_dracula_process();
         return;
      case 500:
         this.trigger_level8_process();
         return;
      case 520:
         this.upgrade_tip_level8_process();
         return;
      case 521:
         this.upgrade_tip_level13_process();
         return;
      case 530:
         this.level13_generator_process();
         return;
      case 540:
         this.level13_thrower_process();
         return;
      case 550:
         this.lamp_process();
         return;
      case 560:
         this.luster_process();
         return;
      case 570:
         this.nails_process();
         return;
      case 580:
         this.bars_process();
         return;
      case 610:
         this.terminator_process();
      }
   }

   public final void DRAW(Graphics g) {
      int camX = Location.lx[this.layer];
      int camY = Location.ly[this.layer];
      int sx = this.x - camX;
      int sy = this.y - camY;

      // The visibility rectangle is relative to the object's position, and its edges count as
      // inside. For example, visX0=-10, visX1=10, x=100 and camX=50 give sx=50, which is on screen
      // while 60>=0 and 40<=viewW. onTheScreen is updated on every draw, and alwaysDraw objects
      // are drawn even when off screen.
      if(this.visX1 + sx >= 0 && this.visX0 + sx <= Game.viewW && this.visY1 + sy >= 0 && this.visY0 + sy <= Game.viewH) {
         this.onTheScreen = true;
      } else {
         this.onTheScreen = false;
         if(!this.alwaysDraw) {
            return;
         }
      }

      switch(this.type) {
      case 0:
         this.dragon_draw(g, sx, sy);
         break;
      case 10:
         this.window_draw(g, sx, sy);
         break;
      case 90:
         this.bonus_draw(g, sx, sy);
         break;
      case 100:
      case 101:
      case 120:
      case 121:
      case 130:
      case 131:
      case 132:
      case 160:
      case 161:
         int boomCount;
         // Blink while data[26] counts. The frame is shown when the count is 0 or a positive
         // non-multiple of 4, so counts 8 and 4 are hidden while 7, 6 and 5 are shown. Negative
         // counts are hidden too.
         if((boomCount = this.data[26]) > 0 && boomCount % 4 != 0 || boomCount == 0) {
            this.anim.draw(g, sx, sy, this.palette);
            break;
         }

         // The draw still runs with show cleared. The flag is restored right after so later draws
         // of this animation are not affected.
         this.anim.show = false;
         this.anim.draw(g, sx, sy, this.palette);
         this.anim.show = true;
         break;
      case 200:
         this.tip_draw(g, sx, sy);
         break;
      case 230:
      case 231:
      case 232:
         this.minigame1_dragon_draw(g, sx, sy);
         break;
      case 245:
         this.minigame4_generator_draw(g, sx);
         break;
      case 250:
         this.fallable_bonus_draw(g, sx, sy);
         break;
      case 310:
         this.boss_ghost_draw(g, sx, sy);
         break;
      case 340:
         this.camera_draw(g);
         break;
      case 350:
         this.boss_bat_draw(g, sx, sy);
         break;
      case 370:
         Game.drawStars(g, sx, sy);
         break;
      case 375:
         if(this.state == 2) {
            this.level_fill(g, this.data[3]);
         }
         break;
      case 376:
         this.level13_collect_draw(g);
         break;
      case 377:
         if(this.state == 0) {
            this.level_fill(g, this.data[0]);
         }
         break;
      case 380:
         this.dracula_draw(g, sx, sy);
         break;
      case 390:
         this.flies_draw(g, sx, sy);
         break;
      case 430:
      case 431:
         this.bridge_part_draw(g, sx, sy);
         break;
      case 440:
         this.effect_draw(g, sx, sy);
         break;
      case 441:
         if(this.state == 1) {
            this.anim.draw(g, sx, sy, this.palette);
         }
         break;
      case 470:
         this.boom_draw(g, sx, sy);
         break;
      case 490:
         this.fake_dragon_draw(g, sx, sy);
         break;
      case 500:
         this.trigger_level8_draw(g, sx, sy);
         break;
      case 521:
         this.level_fill(g, this.data[0]);
         break;
      // Either animation may be null, and both are drawn when present.
      default:
         if(this.anim != null) {
            this.anim.draw(g, sx, sy, this.palette);
         }

         if(this.vAnim != null) {
            this.vAnim.draw(g, sx, sy);
         }
      }

   }

   /**
    * Objects with no lives left ignore damage.
    */
   public final void DAMAGE(int dmgType, int dmgInc) {
      if(this.lives > 0) {
         switch(this.type) {
         case 0:
            this.dragon_damage(dmgType, dmgInc);
            break;
         case 20:
            this.stone_damage(dmgInc);
            break;
         case 80:
            this.box_damage();
            break;
         case 100:
         case 101:
         case 120:
         case 121:
         case 130:
         case 131:
         case 132:
         case 160:
         case 161:
            this.enemy_damage(dmgType, dmgInc);
            break;
         case 150:
            this.bullet_damage(dmgInc);
            break;
         case 170:
            this.balk_damage(dmgInc);
            break;
         case 310:
            this.boss_ghost_damage(dmgType, dmgInc);
            break;
         case 350:
            this.boss_bat_damage(dmgType, dmgInc);
            break;
         case 380:
            this.dracula_damage(dmgType, dmgInc);
            break;
         case 410:
            this.trigger_damage(dmgType, dmgInc);
            break;
         case 450:
            this.ice_damage(dmgInc);
            break;
         case 500:
            this.trigger_level8_damage(dmgType);
            break;
         case 550:
            this.lamp_damage(dmgType);
         }

      }
   }

   public int getBoxX() {
      return this.x + this.boxX0;
   }

   public int getBoxY() {
      return this.y + this.boxY0;
   }

   /**
    * The edges are inclusive: boxX0=0 and boxX1=15 give a width of 16.
    */
   public int getBoxW() {
      return this.boxX1 - this.boxX0 + 1;
   }

   public int getBoxH() {
      return this.boxY1 - this.boxY0 + 1;
   }

   public int getBoxRight() {
      return this.x + this.boxX1;
   }

   public int getBoxBottom() {
      return this.y + this.boxY1;
   }

   /**
    * Cell coordinates of -1 mark the object as in no cell. Layer 1 is the collidable layer.
    */
   public void reset() {
      this.cellX0 = this.cellY0 = this.cellX1 = this.cellY1 = -1;
      this.type = -1;
      this.x = this.y = this.boxX0 = this.boxY0 = this.boxX1 = this.boxY1 = this.visX0 = this.visY0 = this.visX1 = this.visY1 = 0;
      this.collisionMarker = 0;
      this.palette = 0;
      this.state = 0;
      this.lives = 0;
      this.layer = 1;
      this.onTheScreen = true;
      this.collidable = true;
      this.alwaysDraw = false;
      this.deleted = false;
      this.ignored = false;
      this.movable = false;
      this.data = null;
      this.vAnim = null;
      this.anim = null;
      this.boxType = 0;
   }

   /**
    * The object leaves the cell map before being flagged deleted. Focus is dropped so the engine
    * never keeps a deleted object focused.
    */
   public void destroy() {
      Collider.removeFromCellMap(this);
      Engine.needCompacting = true;
      this.deleted = true;
      if(Engine.focusedObj == this) {
         Engine.focusedObj = null;
      }

   }

   /**
    * An existing vector animation is reused. It is reset only when the id changes, so setting the
    * same id keeps its current playback.
    */
   private void setVectorAnim(int id) {
      if(this.vAnim == null) {
         this.vAnim = new VectorAnimation(id);
      } else if(this.vAnim.id != id) {
         this.vAnim.id = id;
         this.vAnim.reset();
      }

   }

   /**
    * An existing animation is reused. It is reset only when the id changes, so setting the same id
    * keeps its current playback.
    */
   private void setAnim(int id) {
      if(this.anim == null) {
         this.anim = new Animation(id);
      } else if(this.anim.id != id) {
         this.anim.id = id;
         this.anim.reset();
      }

   }

   public void setFocus() {
      Engine.focusedObj = this;
   }

   /**
    * The record layout is: box as four shorts, visibility box as four shorts, x, y, animation id
    * and vector animation id (-1 means none), layer byte, type short, and boxType byte. When
    * boxType is 1, a count byte and that many shorts for data follow. Then come a count short and
    * that many init parameter shorts.
    */
   public void load(DataInputStream dis) throws Exception {
      this.boxX0 = dis.readShort();
      this.boxY0 = dis.readShort();
      this.boxX1 = dis.readShort();
      this.boxY1 = dis.readShort();
      this.visX0 = dis.readShort();
      this.visY0 = dis.readShort();
      this.visX1 = dis.readShort();
      this.visY1 = dis.readShort();
      this.x = dis.readShort();
      this.y = dis.readShort();
      short ani = dis.readShort();
      if(ani > -1) {
         this.setAnim(ani);
      }

      int vectorAni = dis.readShort();
      if(vectorAni > -1) {
         this.setVectorAnim(vectorAni);
      }

      this.layer = dis.readByte();
      // Only layer 1 takes part in collisions, and setCollidable ignores other layers as well.
      if(this.layer != 1) {
         this.collidable = false;
      }

      short objType = dis.readShort();
      this.boxType = dis.readByte();
      if(this.boxType == 1) {
         int lj = dis.readByte();
         this.data = new int[lj];

         for(int i = 0; i < lj; ++i) {
            this.data[i] = dis.readShort();
         }
      }

      // If reading the init parameters fails, the type is printed and loading still goes on to
      // INIT.
      try {
         int objTypeDE = dis.readShort();
         if(objTypeDE > 0) {
            initParams = new short[objTypeDE];

            for(int i = 0; i < objTypeDE; ++i) {
               initParams[i] = dis.readShort();
            }
         }
      } catch (Exception e) {
         out("type: " + objType);
         e.printStackTrace();
      }

      // INIT runs after position, boxes, animations, layer and data have been taken from the
      // record.
      this.INIT(objType);
      // initParams is static and shared by all loads. Load fails unless INIT has set it back to
      // null, so every INIT that receives parameters must clear them.
      if(initParams != null) {
         throw new Exception("forgotten initParams, obj type: " + objType);
      }
   }

   /**
    * Positions must go through these setters so the Collider cell membership follows the move.
    * Writing x or y directly skips that update.
    */
   public void setX(int x) {
      this.x = x;
      Collider.updateVisits(this);
   }

   public void setY(int y) {
      this.y = y;
      Collider.updateVisits(this);
   }

   public void setXY(int x, int y) {
      this.x = x;
      this.y = y;
      Collider.updateVisits(this);
   }

   public void setCollidable(boolean collidable) {
      if(this.layer == 1) {
         this.collidable = collidable;
         if(collidable) {
            Collider.updateVisits(this);
         } else {
            Collider.removeFromCellMap(this);
         }

      }
   }

   /**
    * The rect is read as x, y, w, h, and the right edge is x+w. Since the getters treat boxX1 as
    * inclusive, a width of 10 gives getBoxW() = 11.
    */
   private void setBox(int id) {
      int bv[] = Engine.getRect(id);
      this.boxX1 = (this.boxX0 = bv[0]) + bv[2];
      this.boxY1 = (this.boxY0 = bv[1]) + bv[3];
   }

   private void setVisBox(int id) {
      int vbv[] = Engine.getRect(id);
      this.visX1 = (this.visX0 = vbv[0]) + vbv[2];
      this.visY1 = (this.visY0 = vbv[1]) + vbv[3];
   }

   private static void out(String s) {
      System.out.println(s);
   }

   /**
    * This covers the same enemy types as PROCESS plus types 310, 350 and 380.
    */
   public boolean isEnemy() {
      return this.type == 100 || this.type == 101 || this.type == 120 || this.type == 121 || this.type == 130 || this.type == 131 || this.type == 132 || this.type == 160 || this.type == 161 || this.type == 310 || this.type == 350 || this.type == 380;
   }

   public boolean isFor_jump_on_obstacle() {
      return this.type == 170 || this.type == 20 || this.type == 21 || this.type == 22 || this.type == 450;
   }

   /**
    * Types 80, 170, 20 and 22 are counted as destroyed objects on the profile, except during
    * minigames. Every other type, including ones not listed, adds to levelKilled.
    */
   private static void registerKill(int type) {
      switch(type) {
      case 20:
         Game.killed[11]++;
         break;
      case 22:
         Game.killed[12]++;
         break;
      case 80:
         Game.killed[14]++;
         break;
      case 100:
         Game.killed[0]++;
         break;
      case 101:
         Game.killed[1]++;
         break;
      case 120:
         Game.killed[2]++;
         break;
      case 121:
         Game.killed[3]++;
         break;
      case 130:
         Game.killed[4]++;
         break;
      case 131:
         Game.killed[5]++;
         break;
      case 132:
         Game.killed[6]++;
         break;
      case 160:
         Game.killed[7]++;
         break;
      case 161:
         Game.killed[8]++;
         break;
      case 170:
         Game.killed[13]++;
         break;
      case 310:
         Game.killed[9]++;
         break;
      case 350:
         Game.killed[10]++;
         break;
      case 380:
         Game.killed[15]++;
      }

      if(type != 80 && type != 170 && type != 20 && type != 22) {
         Game.levelKilled++;
      } else if(!Game.playingMinigame) {
         Profile.active.numDestroyedObjects++;
      }

   }

   /**
    * data[2]=2 selects the second animation variant in dragon_set_anim. The view is centred on the
    * dragon and fixY sits four fifths of a view above it, so viewH=200 gives fixY = y-160.
    */
   private void dragon_init() {
      this.type = 0;
      this.data = new int[38];
      this.data[0] = 0;
      this.data[1] = 0;
      this.data[2] = 2;
      this.data[3] = -1;
      this.id = 0;
      this.palette = Game.dragonPal;
      this.data[33] = 0;
      this.data[34] = 1;
      this.setFocus();
      Game.dragonObj = this;
      Location.x = this.x - (Game.viewW >> 1);
      Location.y = this.y - (Game.viewH >> 1);
      Location.fixY = this.y - (Game.viewH << 2) / 5;
      Location.recalcMapCoords();
   }

   /**
    * State 13 skips all dragon logic. While levelFlag is 1, the dragon stops colliding, and input
    * is released once the end timer has run more than 15 ticks.
    */
   private void dragon_process() {
      if(this.state != 13) {
         if(Game.levelFlag == 1) {
            if(this.collidable) {
               this.setCollidable(false);
            }

            if(Game.levelEndTimerIni - Game.levelEndTimer > 15) {
               Kbd.releaseKeys();
            }
         }

         // data[3] counts down to -1 and data[37] counts down to 0. Jump input is accepted only
         // when data[37] is 0.
         if(this.data[3] > -1) {
            int[] d = this.data;
            d[3] += -1;
         }

         if(this.data[37] > 0) {
            int[] d = this.data;
            d[37] += -1;
         }

         // With joystick type 1, holding down switches link type only if data[11] is not 2 or 30
         // ticks have passed since data[12].
         if(Game.typeJst == 1) {
            if(Kbd.down && (this.data[11] != 2 || Game.ticks - this.data[12] >= 30)) {
               Location.linkType = this.data[34];
            } else {
               Location.linkType = this.data[33];
            }
         } else if(Kbd.down) {
            Location.linkType = this.data[34];
         } else {
            Location.linkType = this.data[33];
         }

         if(Kbd.left || Kbd.upLeft) {
            Game.stepBack = true;
         }

         // data[4] selects form 1 to 3, and each form handles only the states listed for it. Any
         // other form value runs no state handler.
         switch(this.data[4]) {
         case 1:
            switch(this.state) {
            case 0:
               this.dragon1_stand();
               break;
            case 1:
               this.dragon12_fall();
               break;
            case 2:
               this.dragon_die();
               break;
            case 7:
               this.dragon_idle();
               break;
            case 8:
               this.dragon_pre_jump();
               break;
            case 9:
               this.dragon_land();
               break;
            case 10:
               this.dragon_fall_die();
               break;
            case 11:
               this.dragon_angel_die();
               break;
            case 12:
               this.dragon_death_fall();
            }
            break;
         case 2:
            switch(this.state) {
            case 0:
               this.dragon23_stand();
               break;
            case 1:
               this.dragon12_fall();
               break;
            case 2:
               this.dragon_die();
               break;
            case 3:
               this.dragon23_hang();
               break;
            case 4:
               this.dragon23_strike();
               break;
            case 7:
               this.dragon_idle();
               break;
            case 8:
               this.dragon_pre_jump();
               break;
            case 9:
               this.dragon_land();
               break;
            case 10:
               this.dragon_fall_die();
               break;
            case 11:
               this.dragon_angel_die();
               break;
            case 12:
               this.dragon_death_fall();
            }
            break;
         case 3:
            switch(this.state) {
            case 0:
               this.dragon23_stand();
               break;
            case 1:
               this.dragon3_fall();
               break;
            case 2:
               this.dragon_die();
               break;
            case 3:
               this.dragon23_hang();
               break;
            case 4:
               this.dragon23_strike();
               break;
            case 5:
               this.dragon3_fire();
               break;
            case 6:
               this.dragon3_dive();
               break;
            case 7:
               this.dragon_idle();
               break;
            case 8:
               this.dragon_pre_jump();
               break;
            case 9:
               this.dragon_land();
               break;
            case 10:
               this.dragon_fall_die();
               break;
            case 11:
               this.dragon_angel_die();
               break;
            case 12:
               this.dragon_death_fall();
            }
         }

         // perk 7: every 50 ticks fire four fireballs outward from the box centre
         if(this.state != 2 && this.state != 10 && this.state != 11 && Game.perks[7] > 0 && Game.ticks % 50 == 0) {
            int centerX = this.getBoxX() + (this.getBoxW() >> 1);
            int centerY = this.getBoxY() + (this.getBoxH() >> 1);
            int targetX = 0;
            int targetY = 0;

            for(int dir = 0; dir < 4; ++dir) {
               GameObject fireball = Engine.createObject();
               if(dir == 0) {
                  targetX = fireball.x + 99999;
                  fireball.setAnim(Settings.A_FIREBALL_RIGHT);
                  targetY = 0;
               }

               if(dir == 1) {
                  targetX = fireball.x - 99999;
                  fireball.setAnim(Settings.A_FIREBALL_LEFT);
                  targetY = 0;
               }

               if(dir == 2) {
                  targetY = fireball.y - 99999;
                  fireball.setAnim(Settings.A_FIREBALL_UP);
                  targetX = 0;
               }

               if(dir == 3) {
                  targetY = fireball.y + 99999;
                  fireball.setAnim(Settings.A_FIREBALL_DOWN);
                  targetX = 0;
               }

               fireball.setXY(centerX, centerY);
               fireball.setBox(10);
               fireball.setVisBox(11);
               fireball.INIT(150);
               // data is written after INIT(150), so that INIT must leave data allocated with at
               // least seven entries.
               fireball.data[0] = targetX;
               fireball.data[1] = targetY;
               fireball.data[3] = Settings.A_FIREBALL_BREAK;
               fireball.data[4] = Settings.FIREBALL_STEP;
               fireball.data[5] = 5;
               fireball.data[6] = 15;
               fireball.data[2] = 125;
            }

            Game.playSound(23);
         }
      }
   }

   /**
    * Animation ids sit in data[15+id], and -1 means keep the current one. Facing 2 uses the next
    * id, so id 8 reads data[23] and adds 1 when facing 2.
    */
   private void dragon_set_anim(int id) {
      int a = this.data[id + 15];
      if(a != -1) {
         if(this.data[2] == 2) {
            ++a;
         }

         this.setAnim(a);
      }
   }

   private void dragon_set_pre_jump(int dir) {
      this.data[27] = dir;
      this.dragon_set_anim(8);
      this.anim.playOnce = true;
      this.state = 8;
   }

   /**
    * Once the pre-jump animation ends, the dragon is launched with vertical speed -data[8].
    * Diagonal jumps do this only if it is not already moving up. Until then, while data[37] is 0,
    * input can still change the direction.
    */
   private void dragon_pre_jump() {
      if(!this.anim.play) {
         switch(this.data[27]) {
         case -2:
            if(this.data[1] >= 0) {
               this.data[1] = -this.data[8];
            }
            break;
         case 1:
            this.data[1] = -this.data[8];
            break;
         case 2:
            if(this.data[1] >= 0) {
               this.data[1] = -this.data[8];
            }
         }

         if(Game.perks[9] > 0) {
            int[] d = this.data;
            // Integer math truncates toward zero. For example, -10*143/100 = -1430/100 = -14.
            d[1] = d[1] * 143 / 100;
         }

         this.dragon_set_anim(9);
         this.anim.playOnce = true;
         this.state = 1;
      } else if(this.data[37] == 0) {
         if(Kbd.up) {
            this.data[27] = 1;
         } else if(Kbd.upLeft) {
            this.data[27] = -2;
            this.data[2] = -2;
         } else if(Kbd.upRight) {
            this.data[27] = 2;
            this.data[2] = 2;
         }
      }

      this.dragon_inertia();
      this.dragon_collision();
   }

   /**
    * When the landing animation is over, jump input calls dragon_pre_jump while no animation is
    * playing. That launches at once and skips the pre-jump animation.
    */
   private void dragon_land() {
      if(!this.anim.play) {
         if(Kbd.up && this.data[37] == 0) {
            this.data[27] = 1;
            // The return stops inertia and collision from running twice, because dragon_pre_jump
            // already runs them.
            this.dragon_pre_jump();
            return;
         }

         if(Kbd.upLeft && this.data[37] == 0) {
            this.data[27] = -2;
            this.data[2] = -2;
            this.dragon_pre_jump();
            return;
         }

         if(Kbd.upRight && this.data[37] == 0) {
            this.data[27] = 2;
            this.data[2] = 2;
            this.dragon_pre_jump();
            return;
         }

         this.dragon_set_stand();
      }

      this.dragon_inertia();
      this.dragon_collision();
   }
}
