/*
 * Checks game rules on a running stage 1 by calling collision, movement, spawn and pickup methods
 * directly while the level is paused, so results do not depend on frame timing. Helpers add
 * terrain cells to the shared static LevelScreen.terrains list, make Ship pickups and count
 * terrain inside a fixed window. The @After method clears the static flags the tests set, so the
 * next start is not left paused or active.
 */
package com.dfapn.mcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellemex.game.entity.Cannon;
import com.wellemex.game.entity.EnemyTank;
import com.wellemex.game.entity.Hero;
import com.wellemex.game.entity.Ship;
import com.wellemex.game.entity.Terrain;
import com.wellemex.game.level.LevelScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
  /**
   * Adds every Terrain that buildRow returns to the shared list, so the level's own collision
   * passes see them, and returns only the first.
   */
  private static Terrain place(LevelScreen level, int type, int row, int col) {
    List<?> cell = Terrain.buildRow(level, (byte) row, (byte) col, (short) type, (short) 0);
    LevelScreen.terrains.addAll(cell);
    return (Terrain) cell.get(0);
  }

  private static Ship ship(LevelScreen level, int kind) {
    return new Ship(level, 0, 0, (short) kind);
  }

  /**
   * Counts cells of the given type whose x lies in 364..418 and whose y is at least 420; toArray
   * gives a fixed array to loop over.
   */
  private static int around(int type) {
    int count = 0;
    for (Object cell : LevelScreen.terrains.toArray()) {
      Terrain t = (Terrain) cell;
      count += t.getX() >= 364 && t.getX() <= 418 && t.y >= 420 && t.getType() == type ? 1 : 0;
    }
    return count;
  }

  @After
  public void stop() {
    LevelScreen.levelActive = false;
    LevelScreen.paused = false;
  }

  @Test // shells against terrain by side, at the field's edges, over river, highway and forest, and against tanks
  public void shellsMeetTerrainAndTanksByTheirSide() {
    LevelScreen level = LevelTest.start(true);
    Hero hero = level.hero;
    LevelScreen.paused = true;
    Player.run(200);
    LevelScreen.terrains.clear();
    // All three types share cell (5,5), and each is hit by a fresh shell of the current side. The
    // shell always disappears and the type-2 cell always breaks. Type 3 survives sides 1 and 2,
    // and type 4 survives sides 1 to 3, so side 3 removes types 2 and 3 but leaves type 4.
    for (int side = 1; side <= 4; side++) {
      Terrain wall = place(level, 2, 5, 5);
      Terrain steel = place(level, 3, 5, 5);
      Terrain forest = place(level, 4, 5, 5);
      for (Terrain terrain : new Terrain[] {wall, steel, forest}) {
        Cannon shell = new Cannon(side, 0, 360, 200);
        shell.collide(terrain);
        assertFalse(shell.isVisible());
      }
      assertFalse(wall.isVisible());
      assertEquals(side < 3, steel.isVisible());
      assertEquals(side < 4, forest.isVisible());
    }
    // Shells over types 1, 5 and 4 all survive one collision pass, including the side-1 shell over
    // type 4. A side-4 shell at the same spot then removes both itself and that cell.
    LevelScreen.terrains.clear();
    Terrain forest = place(level, 4, 5, 5);
    place(level, 1, 5, 1);
    place(level, 5, 5, 3);
    Cannon[] passing = {LevelTest.shoot(hero, 4, 0, 220, 213), LevelTest.shoot(hero, 4, 0, 292, 213),
        LevelTest.shoot(hero, 1, 0, 364, 213)};
    level.updateCollisions();
    for (Cannon shell : passing) {
      assertTrue(shell.isVisible());
    }
    assertTrue(forest.isVisible());
    Cannon burning = LevelTest.shoot(hero, 4, 0, 364, 213);
    level.updateCollisions();
    assertFalse(burning.isVisible());
    assertFalse(forest.isVisible());
    // One advance keeps a shell at (400,300) but drops the ones started at y 24 and at x 616.
    Cannon middle = new Cannon(1, 0, 400, 300);
    Cannon top = new Cannon(1, 0, 400, 24);
    Cannon right = new Cannon(1, 90, 616, 300);
    for (Cannon shell : new Cannon[] {middle, top, right}) {
      shell.advance();
    }
    assertTrue(middle.isVisible());
    assertFalse(top.isVisible());
    assertFalse(right.isVisible());
    // Lives stay at the starting 3, which other tests show as 4 after one kind-0 pickup. The hit
    // while a kind-1 ship is held costs nothing, and the next hit, at level 3, only lowers the
    // level to 2.
    hero.held = ship(level, 1);
    new Cannon(1, 0, 0, 0).collide(hero);
    hero.held = null;
    hero.level = 3;
    new Cannon(1, 0, 0, 0).collide(hero);
    assertEquals(3, hero.lives);
    assertEquals(2, hero.level);
  }

  @Test // tanks against terrain, the field's edges and each other
  public void tanksMeetTerrainEdgesAndEachOther() {
    LevelScreen level = LevelTest.start(true);
    Hero hero = level.hero;
    LevelScreen.paused = true;
    Player.run(200);
    hero.x = 310;
    hero.y = 222;
    // Indexed by terrain type, with slot 0 unused: types 1, 4 and 6 let the hero at (310,222) move
    // into cell (6,5), and types 2, 3 and 5 block it.
    boolean[] passes = {false, true, false, false, true, false, true};
    for (int type = 1; type <= 6; type++) {
      LevelScreen.terrains.clear();
      place(level, type, 6, 5);
      assertEquals("type " + type, passes[type], hero.canMoveRight());
    }
    LevelScreen.terrains.clear();
    place(level, 5, 6, 5);
    hero.held = ship(level, 7);
    assertTrue(hero.canMoveRight());
    hero.held = null;
    LevelScreen.terrains.clear();
    place(level, 1, 6, 5);
    // Two steps take x from 310 to 314.5, so each step moves it 2.25.
    hero.moveRight();
    hero.moveRight();
    assertEquals(314.5, hero.x, 0.01);
    LevelScreen.terrains.clear();
    hero.x = 598;
    assertFalse(hero.canMoveRight());
    hero.x = 166;
    hero.y = 6;
    assertFalse(hero.canMoveLeft());
    assertFalse(hero.canMoveDown());
    hero.y = 438;
    assertFalse(hero.canMoveUp());
    EnemyTank tank = LevelTest.tank(level, 0);
    hero.y = 222;
    // The tank sits 36 to the hero's right on the same row and blocks both of them; moving the
    // hero to y 300 frees the tank.
    tank.x = 202;
    tank.y = 222;
    assertFalse(hero.canMoveRight());
    assertFalse(tank.canMoveLeft());
    hero.y = 300;
    assertTrue(tank.canMoveLeft());
  }

  @Test // spawn codes and lanes: a busy lane holds the next tank, and four on the field hold any more
  public void enemiesEnterFreeLanesUpToFour() {
    LevelScreen level = LevelTest.start(true);
    LevelScreen.paused = true;
    Player.run(200);
    int[] kinds = new int[5];
    for (Object code : level.spawnOrder) {
      // Dividing each code by 10 gives its tier, 1 to 4. For example, code 31 gives tier 3, and
      // the spawn below shows that it also sets bonus.
      kinds[(Integer) code / 10]++;
    }
    assertEquals(20, level.spawnOrder.size());
    assertTrue(kinds[1] >= 5 && kinds[2] >= 1 && kinds[3] >= 5 && kinds[4] >= 1);
    EnemyTank bonus = EnemyTank.spawn(level, 31, 4);
    EnemyTank plain = EnemyTank.spawn(level, 20, 5);
    assertEquals(382, bonus.getX(), 0);
    assertEquals(3, bonus.getTier());
    assertTrue(bonus.bonus);
    assertEquals(598, plain.getX(), 0);
    assertEquals(2, plain.getTier());
    assertFalse(plain.bonus);
    EnemyTank first = LevelTest.tank(level, 0);
    // A tank at (201,41) keeps the x-166 lane shut. At y 42 a fourth tank enters there, and with
    // four on the field no fifth comes even when all lanes are clear.
    first.x = 201;
    first.y = 41;
    level.updateCollisions();
    assertEquals(3, level.monsters.size());
    first.y = 42;
    level.updateCollisions();
    assertEquals(4, level.monsters.size());
    assertEquals(166, LevelTest.tank(level, 3).getX(), 0);
    for (Object tank : level.monsters) {
      ((EnemyTank) tank).y = 200;
    }
    level.updateCollisions();
    assertEquals(4, level.monsters.size());
  }

  @Test // bonus effects of each kind for the hero and for an enemy, with their timers
  public void bonusesApplyTheirEffects() {
    LevelScreen level = LevelTest.start(true);
    Hero hero = level.hero;
    assertTrue(hero.pickUp(ship(level, 0)));
    assertEquals(4, hero.lives);
    hero.pickUp(ship(level, 3));
    assertEquals(2, hero.level);
    hero.pickUp(ship(level, 5));
    assertEquals(3, hero.level);
    hero.pickUp(ship(level, 7));
    assertEquals(7, hero.held.getShipType());
    hero.pickUp(ship(level, 1));
    assertEquals(1, hero.held.getShipType());
    hero.pickUp(ship(level, 2));
    assertEquals(2, level.freezeTicks);
    // Copied first, so the check still covers tanks that the kind-6 pickup may drop from the list.
    List<Object> tanks = new ArrayList<>(level.monsters);
    hero.pickUp(ship(level, 6));
    assertTrue(tanks.stream().noneMatch(t -> ((EnemyTank) t).isVisible()));
    assertEquals(8, around(2));
    // Kind 4 turns the eight type-2 cells in the window into type 3. A type-7 cell then appears
    // there and later goes, and the two awaits expect it in that order.
    hero.pickUp(ship(level, 4));
    assertTrue(level.steelBase);
    assertEquals(0, around(2));
    assertEquals(8, around(3));
    LevelTest.await(() -> around(7) == 1);
    LevelTest.await(() -> around(7) == 0);
    // An enemy refuses kinds 0, 1 and 6. Its kind-4 pickup undoes steelBase and restores the eight
    // type-2 cells, and its kind-2 pickup sets quietTicks rather than freezeTicks.
    EnemyTank enemy = EnemyTank.spawn(level, 10, 0);
    for (int kind : new int[] {0, 1, 6}) {
      assertFalse(enemy.pickUp(ship(level, kind)));
    }
    assertTrue(enemy.pickUp(ship(level, 3)));
    assertEquals(3, enemy.level);
    enemy.pickUp(ship(level, 7));
    assertEquals(7, enemy.held.getShipType());
    enemy.pickUp(ship(level, 4));
    assertFalse(level.steelBase);
    assertEquals(8, around(2));
    enemy.pickUp(ship(level, 2));
    assertEquals(1, level.quietTicks);
    assertEquals(7, hero.spriteAction);
    LevelTest.await(() -> level.freezeTicks == 1 && level.quietTicks == 0 && hero.held == null);
    assertEquals(2, hero.spriteAction);
  }
}
