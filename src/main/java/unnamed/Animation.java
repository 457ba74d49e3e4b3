/*
 * Loads packages of frame-based sprite animations from resource files into static tables, then
 * draws them and advances their frames. An animation is addressed by one int that holds a package
 * index above bit 10 and an animation index in the low 10 bits. Loading runs in a set order:
 * loadAnimData reads frames, delays and per-animation palette lists and clears the color table,
 * registerPalettes hands out a compact image index for each used sprite and palette pair, and
 * createSprites fills the image array at those indices. Instances hold only playback state; draw
 * or dragonManualDraw render the current frame from the shared tables and, while playing, step it
 * on by that frame's delay.
 */
package unnamed;

import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class
Animation
{
  /**
   * Indexed by package, then by the compact index taken from colorTable, with one image for each
   * registered sprite and palette pair.
   */
  public static Image sprites[][];
  /**
   * Indexed by package, animation, frame and entry; each long is one packed sprite placement.
   */
  public static long animationData[][][][];
  /**
   * Per package and animation, the palette indices that registerPalettes assigns images for.
   */
  public static byte palettes[][][];
  /**
   * Per package, animation and frame, the number of draw ticks a frame stays up; see setNextFrame.
   */
  public static byte delays[][][];
  /**
   * Per package, [palette][sprite] gives an index into sprites, or -1 when that pair has no image.
   */
  public static short colorTable[][][];
  /**
   * Next free compact index, shared by all packages, so clearColorTable resets it and
   * createSprites must read it before another package is registered.
   */
  public static short spritesCount;

  /**
   * Counts the sprites built across all loads; every 16th one triggers a canvas redraw.
   */
  public static int loadFactor;

  public static String packNames[] = { "0common", "boss_bat", "castle", "cave", "dracula", "dragon1", "dragon2", "dragon3", "enemies", "fred", "logo", "map", "menu", "shop", "treasury", "victory", "wood" };

  public static int backLevelAnimation = -1;
  /**
   * While false no instance advances its frame, though frames are still drawn.
   */
  public static boolean globalPlay = true;
  public static int numAnimPackages;

  /**
   * Example: package 2, animation 5 packs to (2 << 10) + 5 = 2053; 2053 >> 10 gives 2 and 2053 &
   * 0x3FF gives 5.
   */
  public static final int EXT_SHIFT = 10;
  public static final int EXT_MASK = 0x000003FF;

  public static final int ALL_PALETTES = -1;
  /**
   * All 12 bits of the collision field are set, which reads as no rectangle.
   */
  public static final int NO_COLL_RECT = 4095;

  public int id;
  /**
   * Draw ticks spent on the current frame; setNextFrame compares it with delay.
   */
  public int count;
  /**
   * Stays -1 until the first draw, and getCollisionRectId reports nothing before then.
   */
  public int lastRenderedFrame;
  public int lastCount;
  public int currentFrame;
  public int delay = 1;
  public int frameIncrement = 1;
  public boolean play = true;
  public boolean show = true;
  public boolean playOnce = false;
  public boolean autoPlay = true;

  /**
   * Shared result buffer for both getRect methods (x, y, width, height); each call overwrites it,
   * so callers must copy anything they want to keep.
   */
  private static int rect[] = new int[4];

  public Animation(int id)
  {
    this.id = id;
    lastRenderedFrame = -1;
  }

  /**
   * Loads one package in the order the tables need; loadAnimData resets spritesCount through
   * clearColorTable, so this package's compact indices start at 0 and createSprites can size its
   * array from the final count. Package 0 must be loaded first, since only it allocates the
   * per-package tables.
   */
  public static void init(String packName, int packId)
  {
    loadAnimData(packName, packId);
    for(int anim = 0; anim < animationData[packId].length; anim ++)
    {
      registerPalettes((packId << EXT_SHIFT) + anim, ALL_PALETTES);
    }
    createSprites(packName, packId);
  }

  /**
   * False before package 0 has allocated the tables, and for a package that was never loaded or
   * has been unloaded.
   */
  public static boolean isLoaded(int packageId)
  {
    return ( animationData == null || animationData[packageId] == null ) ? false : true;
  }

  /**
   * Draws every entry of one frame at its offset from (x, y); paletteId must have an image
   * registered for each sprite in the frame, because a -1 from colorTable is not checked.
   */
  public static void drawFrame(Graphics g, int x, int y, int id, int frameIndex, int paletteId)
  {
    int pid = id >> EXT_SHIFT;
    int sid = id & EXT_MASK;
    long ad[][][] = animationData[pid];
    Image[] s = sprites[pid];
    short ct[][] = colorTable[pid];

    for(int i = 0; i < ad[sid][frameIndex].length; i ++)
    {
      // packed entry: x (bits 0-11), y (12-23), sprite (24-35), transform (36-38)
      long a = ad[sid][frameIndex][i];
      // Coordinates are stored with a 2048 bias: a raw field of 2038 gives dx = -10, so offsets
      // span -2048 to 2047.
      int dx = (int)(a & 0x0000000000000FFFL) - 2048;
      int dy = (int)((a >>> 12) & 0x0000000000000FFFL) - 2048;
      int trans = (int)((a >>> 36) & 7L);
      int sprId = (int)((a >>> 24) & 0xFFFL);
      int spr = ct[paletteId][sprId];

      // Transform 0 draws the image unchanged; any other value goes to drawRegion as a MIDP
      // transform over the whole image.
      if(trans == 0)
      {
        g.drawImage(s[spr], x + dx, y + dy, Graphics.LEFT | Graphics.TOP);
      }
      else
      {
        g.drawRegion(s[spr], 0, 0, s[spr].getWidth(), s[spr].getHeight(), trans, x + dx, y + dy, Graphics.LEFT | Graphics.TOP);
      }
    }
  }

  /**
   * Draws the current frame if shown, records it for getCollisionRectId, then ticks playback.
   */
  public void draw(Graphics g, int x, int y, int paletteId)
  {
    if(show)
    {
      drawFrame(g, x, y, id, currentFrame, paletteId);
    }

    lastRenderedFrame = currentFrame;
    lastCount = count;

    if(play && globalPlay)
    {
      // The delay is read for the frame just drawn, before setNextFrame can move on, so each frame
      // stays up for its own delay.
      delay = delays[id >> EXT_SHIFT][id & EXT_MASK][currentFrame];
      if(autoPlay)
      {
        setNextFrame();
      }
    }
  }

  /**
   * Example with delay 3: count goes 1, 2, 3 over three calls, and on the third the frame advances
   * and count returns to 0; a delay of 0 or 1 advances on every call.
   */
  public void setNextFrame()
  {
    count++;

    if(count >= delay)
    {
      count = 0;
      currentFrame += frameIncrement;
      // Past the last frame, a one-shot animation stops on its last frame and a looping one
      // restarts at 0, even when frameIncrement overshoots by more than one.
      if(currentFrame >= animationData[id >> EXT_SHIFT][id & EXT_MASK].length )
      {
        if(playOnce)
        {
          play = false;
          currentFrame = animationData[id >> EXT_SHIFT][id & EXT_MASK].length - 1;
        }
        else
        {
          currentFrame = 0;
        }
      }
    }
  }

  public static int getWidth(int id, int frameIndex)
  {
    int[] r = getRect(id, frameIndex);
    return r[2];
  }

  public static int getHeight(int id, int frameIndex)
  {
    int[] r = getRect(id, frameIndex);
    return r[3];
  }

  public  static int getFrameCount(int id)
  {
    return animationData[id >> EXT_SHIFT][id & EXT_MASK].length;
  }

  /**
   * Returns the bounding box of one frame relative to the draw point, in the shared rect buffer.
   * Each entry's size comes from the image of the lowest palette that registered its sprite, and
   * the method returns null if no palette did. A frame with no entries keeps the sentinels, giving
   * x 9999 and width -19998.
   */
  public static int[] getRect(int id, int frameIndex)
  {
    int pid = id >> EXT_SHIFT;
    int sid = id & EXT_MASK;
    long ad[][][] = animationData[pid];
    Image[] s = sprites[pid];
    short ct[][] = colorTable[pid];

    byte pid0 = 0;
    int x,y,w,h,x0,y0,x1,y1;
    int frame = frameIndex;

    x0 = 9999;
    y0 = 9999;
    x1 = -9999;
    y1 = -9999;

    for(int i = 0; i < ad[sid][frame].length; i ++)
    {
      long a = ad[sid][frame][i];
      x = (int)(a & 0x0000000000000FFFL) - 2048;
      y = (int)((a >> 12) & 0x0000000000000FFFL) - 2048;
      int sprId = (int)((a >> 24) & 0xFFFL);

      // Any palette that has an image for the sprite will do here, since only the image size is
      // used.
      for(pid0 = 0; pid0 < ct.length && ct[pid0][sprId] <= -1; pid0 ++);
      if(pid0 == ct.length)
      {
        return null;
      }
      sprId = ct[pid0][sprId];
      w = s[sprId].getWidth();
      h = s[sprId].getHeight();
      int trans = (int)((a >> 36) & 7L);
      // MIDP transforms 4 to 7 turn the image by a quarter turn, so its width and height swap.
      if(trans == 5 || trans == 7 || trans == 6 || trans == 4)
      {
        int t = w;
        w = h;
        h = t;
      }

      if(x < x0)
      {
        x0 = x;
      }

      if(y < y0)
      {
        y0 = y;
      }

      if(x + w > x1)
      {
        x1 = x + w;
      }

      if(y + h > y1)
      {
        y1 = y + h;
      }
    }

    rect[0] = x0;
    rect[1] = y0;
    rect[2] = x1 - x0;
    rect[3] = y1 - y0;

    return rect;
  }

  /**
   * Builds the union of all frame boxes; each per-frame result is read before the next call
   * overwrites the shared buffer, and the union is then written into that same buffer.
   */
  public static int[] getRect(int id)
  {
    int frameCount = getFrameCount(id);
    int resX0 = 9999;
    int resY0 = 9999;
    int resX1 = -9999;
    int resY1 = -9999;
    int x0, y0, w, h;

    for(int f = 0; f < frameCount; f ++)
    {
      int[] frameRect = getRect(id, f);

      x0 = frameRect[0];
      if(x0 < resX0)
      {
        resX0 = x0;
      }

      y0 = frameRect[1];
      if(y0 < resY0)
      {
        resY0 = y0;
      }

      w = frameRect[2];
      if(x0 + w > resX1)
      {
        resX1 = x0 + w;
      }

      h = frameRect[3];
      if(y0 + h > resY1)
      {
        resY1 = y0 + h;
      }
    }

    rect[0] = resX0;
    rect[1] = resY0;
    rect[2] = resX1 - resX0;
    rect[3] = resY1 - resY0;

    return rect;
  }

  public int getCollisionRectId()
  {
    // lastCount is 0 only on the first draw of a frame, so a frame held for several ticks reports
    // its rectangle only once.
    if(lastRenderedFrame != -1 && lastCount <= 0)
    {
      return getCollisionRectId(id, lastRenderedFrame);
    }
    else
    {
      return NO_COLL_RECT;
    }
  }

  /**
   * Reads the field from the frame's first entry, so the frame needs at least one entry; 4095
   * means no rectangle.
   */
  public static int getCollisionRectId(int id, int frameIndex)
  {
    int pid = id >> EXT_SHIFT;
    int sid = id & EXT_MASK;
    long data0 = animationData[pid][sid][frameIndex][0];
    // collision rect id is stored in bits 39-50 of the first entry
    return  (int)((data0>>>(EXT_SHIFT+29))&NO_COLL_RECT);
  }

  /**
   * Unloads every package except package 0, which stays resident.
   */
  public static void freeExtData()
  {
    for(int k = 1; k < numAnimPackages; k ++)
    {
      unloadPackage(k);
    }
    System.gc();
  }

  /**
   * Drops all five tables for this package only; other packages keep their data.
   */
  public static void unloadPackage(int id)
  {
    if(!isLoaded(id))
    {
      return;
    }

    animationData[id] = null;
    delays[id] = null;
    sprites[id] = null;
    palettes[id] = null;
    colorTable[id] = null;
  }

  /**
   * Restores every playback field to its initial value and keeps id.
   */
  public void reset()
  {
    this.currentFrame = 0;
    this.delay = 1;
    lastRenderedFrame = -1;
    lastCount = 0;
    count = 0;
    frameIncrement = 1;
    autoPlay = true;
    show = true;
    play = true;
    playOnce = false;
  }

  /**
   * Marks every sprite and palette pair as unassigned; this is needed after allocation because a
   * fresh short array holds 0, which would read as compact index 0.
   */
  public static void clearColorTable(int pid)
  {
    for (int i = 0; i < colorTable[pid].length; i ++)
    {
      for (int j = 0; j < colorTable[pid][i].length; j ++)
      {
        colorTable[pid][i][j] = -1;
      }
    }
    spritesCount = 0;
  }

  /**
   * Assigns compact indices for every sprite used in any frame of the animation, either for
   * colorId or, with ALL_PALETTES, for each palette in its list. Example: with spritesCount at 5
   * and sprite 7 under palettes 0 and 2, ct[0][7] becomes 5, ct[2][7] becomes 6 and spritesCount
   * ends at 7.
   */
  public static void registerPalettes(int id, int colorId)
  {
    int pid = id >> EXT_SHIFT;
    int sid = id & EXT_MASK;
    short ct[][] = colorTable[pid];
    byte palettesFrame[] = palettes[pid][sid];
    long animationDataFrame[][] = animationData[pid][sid];
    byte colId = 0;

    for(int i = 0; i < animationDataFrame.length; i ++)
    {
      for(int j = 0; j < animationDataFrame[i].length; j ++)
      {
        long a = animationDataFrame[i][j];
        int sprId = (int)((a >> 24) & 0xFFFL);
        for(int k = 0; k < palettesFrame.length; k ++)
        {
          colId = palettesFrame[k];
          if (colorId == colId || colorId == ALL_PALETTES)
          {
            // A pair that is already assigned, by this animation or another in the package, keeps
            // its index, so a shared sprite gets one image.
            if (ct[colId][sprId] == -1)
            {
              ct[colId][sprId] = spritesCount;
              spritesCount ++;
            }
          }
        }
      }
    }
  }

  /**
   * Works like the other registerPalettes but covers only the entries of one frame.
   */
  public static void registerPalettes(int id, int frameIndex, int colorId)
  {
    int pid = id >> EXT_SHIFT;
    int sid = id & EXT_MASK;
    short ct[][] = colorTable[pid];
    byte palettesFrame[] = palettes[pid][sid];
    long animationDataFrame[][] = animationData[pid][sid];
    byte colId = 0;

    for(int j = 0; j < animationDataFrame[frameIndex].length; j ++)
    {
      long a = animationDataFrame[frameIndex][j];
      int sprId = (int)((a >> 24) & 0xFFFL);
      for(int k = 0; k < palettesFrame.length; k ++)
      {
        colId = palettesFrame[k];
        if(colorId == colId || colorId == ALL_PALETTES)
        {
          if(ct[colId][sprId] == -1)
          {
            ct[colId][sprId] = spritesCount;
            spritesCount ++;
          }
        }
      }
    }
  }

  /**
   * Indexes colorTable with the first argument as it is, so it takes a package index rather than a
   * packed id; returns true once any sprite has an image in that palette.
   */
  public static boolean isPaletteRegistered(int animationId, int paletteId)
  {
    short ct[][] = colorTable[animationId];
    for(int i = 0; i < ct[paletteId].length; i ++)
    {
      if(ct[paletteId][i] > -1)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Must run after registerPalettes for the package, because sprites is sized from spritesCount.
   */
  public static void createSprites(String name, int id)
  {
    try
    {
      // Palette lists are released here, so registerPalettes for this package no longer works
      // after this call.
      palettes[id] = null;
      // Tries four paths in turn: the bare name, the graphics-mode folder, then both again under
      // Game.indexSCR.
      InputStream in = Utils.getResourceAsStream(name + id + ".pak");
      if(in == null)
      {
        in = Utils.getResourceAsStream(( Game.fullGraph ? "/full" : "/hybrid") + name + id + ".pak");
        if(in == null)
        {
          in = Utils.getResourceAsStream(Game.indexSCR + name + id + ".pak");
          if(in == null)
          {
            in = Utils.getResourceAsStream(Game.indexSCR + ( Game.fullGraph ? "/full" : "/hybrid") + name + id + ".pak");
          }
        }
      }
      DataInputStream din = new DataInputStream(in);

      ImagePack1 ip = new ImagePack1(din);

      sprites[id] = new Image[spritesCount];

      // Sprites form the outer loop so that each sprite's images for all palettes are fetched and
      // then dropped from the pack's cache before the next sprite.
      for(int spr = 0; spr < colorTable[id][0].length; spr ++)
      {
        for(int pal = 0; pal < colorTable[id].length; pal ++)
        {
          int picId = colorTable[id][pal][spr];
          if(picId != -1)
          {
            sprites[id][picId] = ip.getImage("" + spr, "" + pal);
          }
        }
        ip.deleteImageFromHash("" + spr);
        loadFactor++;
        // Redraws once every 16 sprites, when the low four bits of the counter are zero.
        if((loadFactor & 0xF) == 0)
        {
          Main.libCanvas.redraw();
        }
      }
    }
    catch(Exception e)
    {
      // A failure is only printed; sprites built so far stay in place and the rest stay null.
      e.printStackTrace();
    }
  }

  /**
   * Reads one package's .dat file: for package 0 a leading package count, then the animation
   * count, palette count and sprites per palette, then for each animation its palette list and
   * frame count, and for each frame a delay, an entry count and the packed longs.
   */
  public static void loadAnimData(String name, int id)
  {
    try
    {
      InputStream in = Utils.getResourceAsStream(name + id + ".dat");
      if(in == null)
      {
          in = Utils.getResourceAsStream(( Game.fullGraph ? "/full" : "/hybrid") + name + id + ".dat");
          if(in == null)
          {
            in = Utils.getResourceAsStream(Game.indexSCR + name + id + ".dat");
            if(in == null)
            {
              in = Utils.getResourceAsStream(Game.indexSCR + ( Game.fullGraph ? "/full" : "/hybrid") + name + id + ".dat");
            }
          }
      }
      DataInputStream din = new DataInputStream(in);

      // Loading package 0 reallocates every per-package table, which discards any package loaded
      // before it.
      if(id == 0)
      {
        numAnimPackages = din.readByte();
        animationData = null;
        delays = null;
        sprites = null;
        animationData = new long[numAnimPackages][][][];
        delays = new byte[numAnimPackages][][];
        sprites = new Image[numAnimPackages][];
        colorTable = new short[numAnimPackages][][];
        palettes = new byte[numAnimPackages][][];
        System.gc();
      }

      int sprCount = din.readUnsignedByte();
      palettes[id] = new byte[sprCount][];

      colorTable[id] = new short[din.readByte()][din.readShort()];

      // These locals shadow the static tables and are published only after the whole file is read,
      // so a failed read leaves this package's animationData and delays unchanged.
      long animationData[][][] = new long[sprCount][][];
      byte delays[][] = new byte[sprCount][];

      for(int sid = 0; sid < sprCount; sid ++)
      {
        int listSize = din.readByte();
        palettes[id][sid] = new byte[listSize];

        for(int i = 0; i < listSize; i ++)
        {
          palettes[id][sid][i] = din.readByte();
        }

        int frameCount = din.readUnsignedByte();

        animationData[sid] = new long[frameCount][];
        delays[sid] = new byte[frameCount];

        for(int fid = 0; fid < frameCount; fid ++)
        {
          delays[sid][fid] = din.readByte();
          int frameSprCount = din.readUnsignedByte();
          animationData[sid][fid] = new long[frameSprCount];

          for(int sc = 0; sc < frameSprCount; sc ++)
          {
            animationData[sid][fid][sc] = din.readLong();
          }
        }
      }
      Utils.closeInputStream(din);
      Animation.animationData[id] = animationData;
      Animation.delays[id] = delays;
      // Resets colorTable and spritesCount so that registerPalettes starts from compact index 0.
      clearColorTable(id);
      System.gc();
    }
    catch(IOException e)
    {
      System.out.println("IOException during animations loading.");
    }
  }

  /**
   * A variant of draw that skips entries whose appearance bit the active profile lacks, and uses a
   * delay of 1 while Game.perks[3] is positive.
   */
  public static void dragonManualDraw(Graphics g, int x, int y, Animation anim, int paletteId)
  {
    int pid = anim.id >> EXT_SHIFT;
    int sid = anim.id & EXT_MASK;

    if(anim.show)
    {
      long ad[][][] = animationData[pid];
      Image[] s = sprites[pid];
      short ct[][] = colorTable[pid];

      for(int i = 0, len = ad[sid][anim.currentFrame].length; i < len; i ++)
      {
        long a = ad[sid][anim.currentFrame][i];
        // bits 51-54: appearance bit (plus one) the entry requires, 0 for always drawn
        int equipFor = (int)((a >> 51) & 0x0000000000000000F) - 1;
        // Example: a field value of 3 gives equipFor 2, so the entry is drawn only when appearance
        // has 1 << 2 set.
        if(equipFor >= 0 && (Profile.active.appearance & (1 << equipFor)) == 0)
        {
          continue;
        }

        int dx = (int)(a & 0x0000000000000FFFL) - 2048;
        int dy = (int)((a >>> 12) & 0x0000000000000FFFL) - 2048;
        int sprId = (int)((a >>> 24) & 0xFFFL);
        int trans = (int)((a >>> 36) & 7L);
        int spr = ct[paletteId][sprId];

        if(trans == 0)
        {
          g.drawImage(s[spr], x + dx, y + dy, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
          g.drawRegion(s[spr], 0, 0, s[spr].getWidth(), s[spr].getHeight(), trans, x + dx, y + dy, Graphics.LEFT | Graphics.TOP);
        }
      }
    }

    anim.lastRenderedFrame = anim.currentFrame;
    anim.lastCount = anim.count;

    if(anim.play && globalPlay)
    {
      // A delay of 1 makes the frame advance on every draw.
      if(Game.perks[3] > 0)
      {
        anim.delay = 1;
      }
      else
      {
        anim.delay = delays[pid][sid][anim.currentFrame];
      }
      if(anim.autoPlay)
      {
        anim.setNextFrame();
      }
    }

  }

  /**
   * Takes the sprite of the first entry of the first frame and returns the lowest palette with an
   * image for it, or -1 if there is none.
   */
  public static byte getFirstPalette(int id)
  {
    int pid = id >> EXT_SHIFT;
    long animationDataFrame[][] = animationData[pid][id & EXT_MASK];
    long a = animationDataFrame[0][0];
    int sprId = (int)((a >>> 24) & 0xFFFL);
    for(int i = 0; i < colorTable[pid].length; i ++)
    {
      if(colorTable[pid][i][sprId] != -1)
      {
        return (byte)i;
      }
    }
    return -1;
  }

}
