/*
 * Loads the Canyon models and animation tables into shared static arrays, then lays out one level
 * as an array of RenderLayers segments filled with placed figures. loadLevel reads s_actionTables
 * and s_figures from resource paths built out of the name tables, then calls buildSingleLevel for
 * ids below 10 or buildMultiLevel otherwise; each builder replaces s_stages, which loadLevel
 * returns. Figure slots are packed as modules, then the object, then enemies, then targets, and
 * the index constants are derived from that packing. release disposes the loaded figures and
 * tables and clears all three static fields.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Texture;
import core.FigureNode;
import core.ImageLoader;

/**
 * Every member is static, so only one level's figures, tables and stages exist at a time. A second
 * loadLevel call overwrites the three static references that release later walks.
 */
public final class CanyonLevels 
{
    // ========================================
    // ASSET NAME TABLES 
    // ========================================

    private static final String[] s_moduleNames = {
        "bruecke",
        "gerade_01",
        "gerade_02",
        "naturbruecke_01",
        "naturbruecke_02",
        "schikane_01",
        "schikane_02",
        "steilwand_01",
        "strom"
    };

    /**
     * Its single entry becomes figure slot 9 (OBJECT_FIGURE) and is textured with textures[1].
     * Among the builders, only the multiplayer cases place it, once each, through addFigureNode.
     */
    private static final String[] s_objectNames = {
        "finish"
    };

    /**
     * These fill figure slots 10 to 13 in this order. loadLevel gives the last entry textures[1]
     * and the others textures[0], and the builders pair that last slot (ENEMY_FIG_D) with
     * s_actionTables[8], so the entry meant for that treatment has to stay last.
     */
    private static final String[] s_enemyNames = {
        "berg_01",
        "berg_02",
        "berg_03",
        "mine"
    };

    /**
     * These fill figure slots 14 to 32 in order, so TARGET_FIG_n is s_targetNames[n]. Entries
     * sharing a leading word form groups, and where a builder places a figure from a group it
     * passes the action table named by that word: slots 14 to 16 go with action 0, 17 to 19 with
     * 1, 20 to 22 with 2, 23 to 25 with 3, 26 to 28 with 4, 29 and 30 with 5, 31 with 6 and 32
     * with 7. Reordering entries would shift every TARGET_FIG constant.
     */
    private static final String[] s_targetNames = {
        "fabrik_mitte",
        "fabrik_shadow",
        "fabrik_sun",
        "field_01_mitte",
        "field_01_shadow",
        "field_01_sun",
        "field_02_mitte",
        "field_02_shadow",
        "field_02_sun",
        "field_03_mitte",
        "field_03_shadow",
        "field_03_sun",
        "hangar_mitte",
        "hangar_shadow",
        "hangar_sun",
        "tank_shadow",
        "tank_sun",
        "zep_mittesun",
        "bridge"
    };

    /**
     * There are nine tables, indexed by ACTION_0 to ACTION_8. loadLevel reads index 8, the last,
     * from a Canyon_enemy_ path and the rest from Canyon_target_ paths, so an entry appended after
     * the last one would move that special case onto the new entry.
     */
    private static final String[] s_actionNames = {
        "fabrik",
        "field_01",
        "field_02",
        "field_03",
        "hangar",
        "tank",
        "zep",
        "bridge",
        "mine"
    };

    /**
     * Every count and start offset from here on is computed from the name tables. Adding or
     * removing a name therefore moves the object, enemy and target slots, while the literal
     * FIGURE_0 to FIGURE_8 values stay fixed.
     */
    private static final int s_moduleCount = s_moduleNames.length;
    private static final int s_objectCount = s_objectNames.length;
    private static final int s_enemyCount = s_enemyNames.length;
    private static final int s_targetCount = s_targetNames.length;
    private static final int s_actionCount = s_actionNames.length;
    /**
     * 9 + 1 + 4 + 19 = 33 slots. This is the length loadLevel allocates for s_figures and the
     * bound release walks.
     */
    private static final int s_figureCount = ((s_moduleCount + s_objectCount) + s_enemyCount) + s_targetCount;
    /**
     * Modules occupy slots 0 to 8, so the object block begins at 9.
     */
    private static final int s_objectStart = s_moduleCount;
    /**
     * 9 + 1 = 10, so ENEMY_FIG_A through ENEMY_FIG_D are slots 10 to 13.
     */
    private static final int s_enemyStart = s_objectStart + s_objectCount;
    /**
     * 10 + 4 = 14, so targets fill slots 14 to 32.
     */
    private static final int s_targetStart = s_enemyStart + s_enemyCount;

    // ========================================
    // FIGURE INDEX CONSTANTS 
    // ========================================

    private static final int FIGURE_0 = 0;
    /**
     * Modules are loaded first, so FIGURE_n is both a module name index and a figure slot:
     * FIGURE_5 is s_moduleNames[5], read from Canyon_module_ plus that name. Because these are
     * literals, inserting a module name would move the object, enemy and target slots while these
     * keep pointing at the same positions.
     */
    private static final int FIGURE_1 = 1;
    private static final int FIGURE_2 = 2;
    private static final int FIGURE_3 = 3;
    private static final int FIGURE_4 = 4;
    private static final int FIGURE_5 = 5;
    private static final int FIGURE_6 = 6;
    private static final int FIGURE_7 = 7;
    private static final int FIGURE_8 = 8;
    /**
     * 9 + 0 = 9. The builders wrap this figure in a FigureNode rather than in one of the stage
     * object classes.
     */
    private static final int OBJECT_FIGURE = 0 + s_objectStart;
    /**
     * ENEMY_FIG_A to ENEMY_FIG_C (slots 10 to 12) are drawn with textures[0]. The builders pass
     * them to CommandPlaneVariant and add the result with y -826.
     */
    private static final int ENEMY_FIG_A = 0 + s_enemyStart;
    private static final int ENEMY_FIG_B = 1 + s_enemyStart;
    private static final int ENEMY_FIG_C = 2 + s_enemyStart;
    /**
     * Slot 13 is the last enemy. It is textured with textures[1] and, in cases 4, 6 and 8, wrapped
     * in ActorFigure together with s_actionTables[8].
     */
    private static final int ENEMY_FIG_D = 3 + s_enemyStart;
    /**
     * 14 + 0 = 14. Each TARGET_FIG_n equals s_targetStart + n, so it selects the figure loaded
     * from s_targetNames[n].
     */
    private static final int TARGET_FIG_0 = 0 + s_targetStart;
    private static final int TARGET_FIG_1 = 1 + s_targetStart;
    private static final int TARGET_FIG_2 = 2 + s_targetStart;
    private static final int TARGET_FIG_3 = 3 + s_targetStart;
    private static final int TARGET_FIG_4 = 4 + s_targetStart;
    private static final int TARGET_FIG_5 = 5 + s_targetStart;
    private static final int TARGET_FIG_6 = 6 + s_targetStart;
    private static final int TARGET_FIG_7 = 7 + s_targetStart;
    private static final int TARGET_FIG_8 = 8 + s_targetStart;
    private static final int TARGET_FIG_9 = 9 + s_targetStart;
    private static final int TARGET_FIG_10 = 10 + s_targetStart;
    private static final int TARGET_FIG_11 = 11 + s_targetStart;
    private static final int TARGET_FIG_12 = 12 + s_targetStart;
    private static final int TARGET_FIG_13 = 13 + s_targetStart;
    private static final int TARGET_FIG_14 = 14 + s_targetStart;
    private static final int TARGET_FIG_15 = 15 + s_targetStart;
    private static final int TARGET_FIG_16 = 16 + s_targetStart;
    private static final int TARGET_FIG_17 = 17 + s_targetStart;
    /**
     * 14 + 18 = 32, the last slot of s_figures. Only case 8 places it, paired with
     * s_actionTables[ACTION_7], and each of its three placements is at x 0 on a FIGURE_0 segment.
     */
    private static final int TARGET_FIG_18 = 18 + s_targetStart;

    // ========================================
    // ACTION INDEX CONSTANTS 
    // ========================================

    private static final int ACTION_0 = 0;
    /**
     * These index s_actionNames and s_actionTables. The builders mix these names with bare
     * literals, so s_actionTables[1] and s_actionTables[ACTION_1] reach the same table. They pass
     * the index plus one as MonsterFigure's third argument, for example 5 with ACTION_4.
     */
    private static final int ACTION_1 = 1;
    private static final int ACTION_2 = 2;
    private static final int ACTION_3 = 3;
    private static final int ACTION_4 = 4;
    private static final int ACTION_5 = 5;
    private static final int ACTION_6 = 6;
    private static final int ACTION_7 = 7;
    /**
     * Index 8 is the one table read from a Canyon_enemy_ path. The ActorFigure calls take it as
     * the literal s_actionTables[8] rather than through this name.
     */
    private static final int ACTION_8 = 8;

    // ========================================
    // GAMEPLAY TUNING CONSTANTS 
    // ========================================

    private static final int MOVE_RANGE_LONG = 2000;
    /**
     * Both are 2000, the value the builders pass as the pair 2000, 2000 to MonsterFigure for
     * action 0 and action 4 figures. The builders write the literal, so changing these constants
     * leaves the levels as they are.
     */
    private static final int MOVE_RANGE_WIDE = 2000;
    /**
     * 1600 appears as the first value of the 1600, 3200 pair for action 1 figures and twice in the
     * CommandPlaneVariant calls that carry a figure. Again these appear as literals, not through
     * this name.
     */
    private static final int MOVE_RANGE_MID = 1600;
    /**
     * 3200 is the second value passed for action 1, 2 and 3 figures. 800 is the first value for
     * action 2 and 3 figures, giving the pair 800, 3200.
     */
    private static final int MOVE_PERIOD_LONG = 3200;
    private static final int MOVE_PERIOD_SHORT = 800;
    /**
     * The B, C and D names alias the two periods and the wide range by reference. Changing
     * MOVE_PERIOD_LONG therefore also changes MOVE_PERIOD_B and MOVE_PERIOD_D.
     */
    private static final int MOVE_PERIOD_B = MOVE_PERIOD_LONG;
    private static final int MOVE_PERIOD_C = MOVE_PERIOD_SHORT;
    private static final int MOVE_PERIOD_D = MOVE_PERIOD_LONG;
    private static final int MOVE_RANGE_C = MOVE_RANGE_WIDE;
    private static final int MOVE_RANGE_D = MOVE_RANGE_WIDE;
    /**
     * 1500 matches the 1500, 1500 pair passed for action 5 figures. TURN_LIMIT_B follows
     * TURN_LIMIT_A.
     */
    private static final int TURN_LIMIT_A = 1500;
    private static final int TURN_LIMIT_B = TURN_LIMIT_A;
    /**
     * 3000 matches the second value of the hidden CommandPlaneVariant entries and the 3000, 3000
     * pair passed for action 6 figures.
     */
    private static final int SHOT_SPACING_A = 3000;
    private static final int SHOT_SPACING_B = SHOT_SPACING_A;
    /**
     * 4000 and 750 match the pair passed with the TARGET_FIG_18 figure in case 8. 4000 is also the
     * third number of hidden entries on FIGURE_6 segments.
     */
    private static final int SHOT_RANGE = 4000;
    private static final int SHOT_WIDTH = 750;
    /**
     * 1600 and 1000 match the repeated pairs passed to CommandPlaneVariant (1600, 1600) and
     * ActorFigure (1000, 1000). The B variants follow the A values.
     */
    private static final int HEIGHT_A = 1600;
    private static final int HEIGHT_B = HEIGHT_A;
    private static final int RADIUS_A = 1000;
    private static final int RADIUS_B = RADIUS_A;
    /**
     * These values recur in the hidden entries: 3000 as their second number, 3400 on FIGURE_5
     * segments and 4000 on FIGURE_6 segments.
     */
    private static final int RANGE_E = 3000;
    private static final int RANGE_F = 3400;
    private static final int RANGE_G = 3000;
    private static final int RANGE_H = 4000;
    

    /**
     * This is null until a builder runs. A builder replaces it with a freshly sized array,
     * loadLevel returns it, and release clears it. When levelId matches no case, it keeps whatever
     * it held before the call.
     */
    private static RenderLayers[] s_stages= null;
    /**
     * After loadLevel this holds 33 slots, ordered modules, object, enemies, targets. The stages
     * built by the builders hold references to these same Figure instances, with many objects
     * sharing one figure.
     */
    private static Figure[] s_figures= null;
    /**
     * These nine tables are indexed by the ACTION constants. ActorFigure and MonsterFigure objects
     * are handed entries from this array directly.
     */
    private static ActionTable[] s_actionTables= null;

    /**
     * This is the third argument of every RenderLayers constructor in the builders. Segment start
     * values there step by 16384, so 16000 is 384 short of that step.
     */
    private static final int STAGE_RADIUS = 16000;
    /**
     * 8000 is the value the builders pass literally as the first number to CommandPlaneVariant,
     * ActorFigure, MonsterFigure and FigureNode.
     */
    private static final int HIT_RADIUS = 8000;
    

    // ========================================
    // LEVEL LIFECYCLE 
    // ========================================

    public static void release()
    {
        // Disposes what loadLevel loaded and clears the static fields. It reads s_figures.length
        // and s_actionTables.length, so it needs a loadLevel call to have allocated both arrays
        // first. Because it leaves both fields null, each release needs its own preceding
        // loadLevel.
        int i;

        // The null check matters after a failed load. loadLevel stops at the first exception,
        // leaving later slots empty.
        for (i = 0; i < s_figures.length; i++) {
            if (s_figures[i] != null) {
                s_figures[i].dispose();
                // Each slot is cleared as soon as its figure is disposed, so the array never keeps
                // a disposed figure even before the field itself is dropped.
                s_figures[i] = null;
            }
        }
        s_figures = null;

        // The same pattern runs over the nine action tables. Tables load before any figure, so a
        // failure there leaves later table slots and every figure slot null.
        for (i = 0; i < s_actionTables.length; i++) {
            if (s_actionTables[i] != null) {
                s_actionTables[i].dispose();
                s_actionTables[i] = null;
            }
        }
        s_actionTables = null;
        // The stage array is only dropped, not walked. Its segments still reference the figures
        // and tables disposed above.
        s_stages = null;
    }

    /**
     * Returns the stage array for levelId, or null if any asset fails to load. Assets load in a
     * fixed order: action tables, modules, the object, enemies, then targets. Every asset loads
     * for every level, whichever ones the chosen level places. textures needs at least two
     * entries, since indices 0 and 1 are read directly and targets receive the whole array.
     */
    public static RenderLayers[] loadLevel(int levelId, Texture[] textures)
    {
        int actionIndex;
        int i;

        // Fresh arrays are made on every call. References from a previous load are replaced here
        // without being disposed; only release disposes them.
        s_figures = new Figure[s_figureCount];
        s_actionTables = new ActionTable[s_actionCount];
        actionIndex = 0;

        try {
            // Each path is built from a fixed folder, a prefix, the name and a suffix, and each
            // byte array becomes an ActionTable. For example, action 0 reads
            // /data/graphics/canyon/Canyon_target_fabrik_ani.mtra.
            for (; actionIndex < s_actionCount; actionIndex++) {
                // Only the last index (8, "mine") takes the Canyon_enemy_ prefix, giving
                // Canyon_enemy_mine_ani.mtra.
                if (actionIndex == s_actionCount - 1) {
                    s_actionTables[actionIndex] = new ActionTable(ImageLoader.loadDecryptedBytes(new StringBuffer().append("/data/graphics/canyon/Canyon_enemy_").append(s_actionNames[actionIndex]).append("_ani.mtra").toString()));
                } else {
                    s_actionTables[actionIndex] = new ActionTable(ImageLoader.loadDecryptedBytes(new StringBuffer().append("/data/graphics/canyon/Canyon_target_").append(s_actionNames[actionIndex]).append("_ani.mtra").toString()));
                }
            }

            // Module figures go in slots 0 to 8 and all use textures[0]. Module 0 reads
            // Canyon_module_bruecke.mbac.
            for (i = 0; i < s_moduleCount; i++) {
                s_figures[i] = new Figure(ImageLoader.loadDecryptedBytes(new StringBuffer().append("/data/graphics/canyon/Canyon_module_").append(s_moduleNames[i]).append(".mbac").toString()));
                s_figures[i].setTexture(textures[0]);
            }

            // The object's figure lands in slot s_objectStart + i, which is 9 for its single
            // entry, and uses textures[1].
            for (i = 0; i < s_objectCount; i++) {
                s_figures[s_objectStart + i] = new Figure(ImageLoader.loadDecryptedBytes(new StringBuffer().append("/data/graphics/canyon/Canyon_object_").append(s_objectNames[i]).append(".mbac").toString()));
                s_figures[s_objectStart + i].setTexture(textures[1]);
            }

            // Enemy figures fill slots 10 to 13 from Canyon_enemy_ paths, the same prefix used for
            // action table 8.
            for (i = 0; i < s_enemyCount; i++) {
                s_figures[s_enemyStart + i] = new Figure(ImageLoader.loadDecryptedBytes(new StringBuffer().append("/data/graphics/canyon/Canyon_enemy_").append(s_enemyNames[i]).append(".mbac").toString()));
                // The last enemy (i == 3, slot 13) takes textures[1]. Slots 10 to 12 take
                // textures[0].
                if (i == s_enemyCount - 1) {
                    s_figures[s_enemyStart + i].setTexture(textures[1]);
                } else {
                    s_figures[s_enemyStart + i].setTexture(textures[0]);
                }
            }

            // Targets fill slots 14 to 32. Unlike the other figures, they receive the whole
            // textures array through Figure's Texture[] overload.
            for (i = 0; i < s_targetCount; i++) {
                s_figures[s_targetStart + i] = new Figure(ImageLoader.loadDecryptedBytes(new StringBuffer().append("/data/graphics/canyon/Canyon_target_").append(s_targetNames[i]).append(".mbac").toString()));
                s_figures[s_targetStart + i].setTexture(textures);
            }
        } catch (Exception e) {
            // Any exception from a load or texture call lands here. The arrays stay allocated and
            // partly filled, s_stages is left untouched, and the caller gets null.
            e.printStackTrace();
            return null;
        }

        // Ids 10 and above go to the multiplayer builder (cases 10 to 13), and the rest to the
        // single player builder (cases 2, 4, 6 and 8). Any other id only prints a message.
        if (levelId >= 10) {
            buildMultiLevel(levelId);
        } else {
            buildSingleLevel(levelId);
        }

        // After a matched case, this is the array the builder just made. After an unmatched id, it
        // is the value s_stages already held, which is null on first use or after release.
        return s_stages;
    }

    // ========================================
    // SINGLE PLAYER LEVEL BUILDERS 
    // ========================================

    private static void buildSingleLevel(int levelId) 
    {
    // Each case allocates s_stages at its own length and assigns every slot once, listing slots in
    // the order 0, 10 to 19, 1, 20 and up, then 2 to 9. The slot index, not the statement order,
    // fixes each segment's position. The RenderLayers first argument grows by about 16384 per
    // slot, the second is a module figure, and the third is STAGE_RADIUS.
    switch (levelId) {
    // Level 2 places only CommandPlaneVariant objects built from ENEMY_FIG_A to ENEMY_FIG_C, plus
    // hidden entries. No ActorFigure, MonsterFigure or FigureNode appears in this case.
    case 2: 
        // This case has 26 slots, numbered 0 to 25, and each receives a RenderLayers below.
        s_stages= new RenderLayers[26];
        // Slot 0 starts at 0 and carries no objects.
        s_stages[0] = new RenderLayers(0, s_figures[FIGURE_3], STAGE_RADIUS);
        // 163840 = 10 × 16384, the spacing slots 0 to 15 follow in this case.
        s_stages[10] = new RenderLayers(163840, s_figures[FIGURE_1], STAGE_RADIUS);
        // CommandPlaneVariant takes the figure, 8000, 1600, 1600 and the object's x and z.
        // addObject then receives the same x and z with y -826, the height these figures get
        // throughout the builders. In this case A objects mostly sit at x 1081, B at 58 and C at
        // -1496.
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 155990), 1081, -826, 155990);
        // Two A objects in one segment share the single Figure in slot 10; only their positions
        // differ.
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 171385), 1081, -826, 171385);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 165419), 58, -826, 165419);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 159010), -1496, -826, 159010);
        s_stages[11] = new RenderLayers(180224, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 186734), 1081, -826, 186734);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 175893), -1496, -826, 175893);
        // Hidden entries pass null for the figure and give their position only to the constructor,
        // because addHiddenObject takes no coordinates. On FIGURE_6 segments they carry 3000,
        // 4000, x 2300 and a z 1100 past the segment start: 180224 + 1100 = 181324.
        s_stages[11].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 181324));
        s_stages[12] = new RenderLayers(196608, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 202508), 1081, -826, 202508);
        // On FIGURE_5 segments, hidden entries carry 3000, 3400, x -2000 and a z 1450 past the
        // segment start: 196608 + 1450 = 198058.
        s_stages[12].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 198058));
        s_stages[13] = new RenderLayers(212992, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 219772), 58, -826, 219772);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 205395), -1496, -826, 205395);
        s_stages[13].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 214092));
        s_stages[14] = new RenderLayers(229376, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 223732), 1081, -826, 223732);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 235198), -1496, -826, 235198);
        s_stages[14].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 230476));
        s_stages[15] = new RenderLayers(245760, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 252804), 1081, -826, 252804);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 241545), 58, -826, 241545);
        s_stages[15].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 247210));
        // 259412 is 2732 short of 16 × 16384 = 262144, and every later slot in this case keeps
        // that offset (slot 25: 409600 - 2732 = 406868). The gap from slot 15 is therefore 259412
        // - 245760 = 13652 instead of 16384.
        s_stages[16] = new RenderLayers(259412, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 268511), 1081, -826, 268511);
        // Two C objects here sit at different x, -1116 and -1496, and both use slot 12's figure.
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1116, 256912), -1116, -826, 256912);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 264721), -1496, -826, 264721);
        s_stages[17] = new RenderLayers(275796, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 285792), 1081, -826, 285792);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 281265), -1496, -826, 281265);
        s_stages[18] = new RenderLayers(292180, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 301256), 1081, -826, 301256);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 294722), 58, -826, 294722);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 289788), -1496, -826, 289788);
        s_stages[19] = new RenderLayers(308564, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 315853), 58, -826, 315853);
        // Slot 1 is listed after slot 19 but still starts at 16384 = 1 × 16384. Its enemy z
        // values, 16501 to 22946, lie past that start.
        s_stages[1] = new RenderLayers(16384, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 16501), 1081, -826, 16501);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 22946), 58, -826, 22946);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 19367), -1496, -826, 19367);
        s_stages[20] = new RenderLayers(324948, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 319783), 1081, -826, 319783);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 332248), 1081, -826, 332248);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 334313), -1496, -826, 334313);
        // 324948 + 1450 = 326398, the FIGURE_5 hidden offset applied to this case's shifted start.
        s_stages[20].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 326398));
        s_stages[21] = new RenderLayers(341332, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 346972), -1496, -826, 346972);
        s_stages[21].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 342432));
        s_stages[22] = new RenderLayers(357716, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 356357), 58, -826, 356357);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 353735), -1496, -826, 353735);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -2130, 360572), -2130, -826, 360572);
        // Slots 23 and 24 carry only their module figure, and slot 25 adds just a hidden entry.
        // The level's last figured objects are therefore in slot 22.
        s_stages[23] = new RenderLayers(374100, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[24] = new RenderLayers(390484, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[25] = new RenderLayers(406868, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[25].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 408318));
        // 32767 is one less than 2 × 16384. Starts one unit short like this recur across the
        // cases.
        s_stages[2] = new RenderLayers(32767, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 40503), 1081, -826, 40503);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 27878), -1496, -826, 27878);
        s_stages[2].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 34217));
        s_stages[3] = new RenderLayers(49152, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 44591), -1496, -826, 44591);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 55458), -1496, -826, 55458);
        s_stages[4] = new RenderLayers(65536, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 59900), 1081, -826, 59900);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 63500), 58, -826, 63500);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 70705), 58, -826, 70705);
        s_stages[5] = new RenderLayers(81920, s_figures[FIGURE_6], STAGE_RADIUS);
        // The A object here sits at x 1486 rather than the 1081 used for A elsewhere in this case.
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1486, 75743), 1486, -826, 75743);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 86817), -1496, -826, 86817);
        s_stages[5].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 83020));
        s_stages[6] = new RenderLayers(98304, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 104939), 1081, -826, 104939);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 90274), 1081, -826, 90274);
        s_stages[6].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 99754));
        s_stages[7] = new RenderLayers(114688, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 119459), 1081, -826, 119459);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 109135), -1496, -826, 109135);
        // Slot 8 starts at 131072 = 8 × 16384, yet its B object sits at z 124306, before that
        // start. Objects are placed around a segment's value, not only after it.
        s_stages[8] = new RenderLayers(131072, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 134369), 1081, -826, 134369);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 124306), 58, -826, 124306);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 129986), -1496, -826, 129986);
        // The A object's z of 141634 is 5822 before this segment's start of 147456.
        s_stages[9] = new RenderLayers(147456, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1081, 141634), 1081, -826, 141634);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 58, 145964), 58, -826, 145964);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1496, 150820), -1496, -826, 150820);
    	break;
    // Level 4 adds ActorFigure objects, built from ENEMY_FIG_D and s_actionTables[8], alongside
    // the CommandPlaneVariant ones. This case has 27 slots.
    case 4: 
        s_stages= new RenderLayers[27];
        // Slot 0 uses FIGURE_4 here and carries nothing.
        s_stages[0] = new RenderLayers(0, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[10] = new RenderLayers(163840, s_figures[FIGURE_5], STAGE_RADIUS);
        // ActorFigure takes the figure, the action table, 8000, 1000, 1000, x and z. addObject
        // places it at y -437 instead of the -826 given to CommandPlaneVariant objects, and again
        // repeats the constructor's x and z.
        s_stages[10].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -189, 169236), -189, -437, 169236);
        s_stages[10].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1248, 156532), 1248, -437, 156532);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -548, 157140), -548, -826, 157140);
        // Slot 10 is a FIGURE_5 segment, so its hidden entry follows that pattern: 163840 + 1450 =
        // 165290.
        s_stages[10].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 165290));
        s_stages[11] = new RenderLayers(180224, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[11].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -284, 174521), -284, -437, 174521);
        s_stages[11].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 750, 186354), 750, -437, 186354);
        // The A, B and C x values shift for this level, mostly to 1367, -587 and -1813.
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 173643), 1367, -826, 173643);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -587, 180639), -587, -826, 180639);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 183369), -1813, -826, 183369);
        // Slot 12 starts exactly at 12 × 16384 = 196608 and holds one ActorFigure at x 116 beside
        // two CommandPlaneVariant objects.
        s_stages[12] = new RenderLayers(196608, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[12].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 116, 198785), 116, -437, 198785);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 191162), 1367, -826, 191162);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 202413), -1813, -826, 202413);
        s_stages[13] = new RenderLayers(212992, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[13].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1016, 206316), -1016, -437, 206316);
        s_stages[13].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1733, 214986), 1733, -437, 214986);
        s_stages[13].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 776, 220792), 776, -437, 220792);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 207403), 1367, -826, 207403);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -587, 219679), -587, -826, 219679);
        s_stages[13].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 214442));
        s_stages[14] = new RenderLayers(229376, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[14].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1862, 230590), -1862, -437, 230590);
        s_stages[14].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 373, 233920), 373, -437, 233920);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 223512), 1367, -826, 223512);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 234569), -1813, -826, 234569);
        // 229376 + 1100 = 230476, the FIGURE_6 hidden offset.
        s_stages[14].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 230476));
        s_stages[15] = new RenderLayers(245760, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[15].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1720, 244919), -1720, -437, 244919);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 239451), 1367, -826, 239451);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 253706), 1367, -826, 253706);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -587, 250292), -587, -826, 250292);
        // Slot 16 is the first FIGURE_8 segment in this case, at 16 × 16384 = 262144.
        s_stages[16] = new RenderLayers(262144, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[16].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 778, 263602), 778, -437, 263602);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -587, 267297), -587, -826, 267297);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 259318), -1813, -826, 259318);
        s_stages[17] = new RenderLayers(278528, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[17].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1661, 278513), -1661, -437, 278513);
        s_stages[17].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -867, 273412), -867, -437, 273412);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 274414), 1367, -826, 274414);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 283736), -1813, -826, 283736);
        s_stages[17].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 279628));
        s_stages[18] = new RenderLayers(294912, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[18].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 3039, 291603), 3039, -437, 291603);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 2128, 301814), 2128, -826, 301814);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -587, 289150), -587, -826, 289150);
        s_stages[18].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 296362));
        s_stages[19] = new RenderLayers(311296, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[19].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -960, 311476), -960, -437, 311476);
        s_stages[19].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 228, 303525), 228, -437, 303525);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1652, 311038), 1652, -826, 311038);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 306228), -1813, -826, 306228);
        // Slot 1 starts at 16383, one short of 16384. Several later starts in this case are also
        // one short: 32767, 49151, 65535 and 114687.
        s_stages[1] = new RenderLayers(16383, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 24394), 1367, -826, 24394);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -9, 20348), -9, -826, 20348);
        // Two C objects in slot 20 share x -1813 at z 324204 and 331568, 7364 apart.
        s_stages[20] = new RenderLayers(327680, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[20].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 503, 330861), 503, -437, 330861);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 321017), 1367, -826, 321017);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 324204), -1813, -826, 324204);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 331568), -1813, -826, 331568);
        s_stages[21] = new RenderLayers(344064, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[21].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2369, 344306), -2369, -437, 344306);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 338529), 1367, -826, 338529);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -587, 349784), -587, -826, 349784);
        s_stages[22] = new RenderLayers(360448, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[22].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1570, 361151), -1570, -437, 361151);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 355791), 1367, -826, 355791);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 365489), -1813, -826, 365489);
        s_stages[22].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 361548));
        s_stages[23] = new RenderLayers(376832, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[23].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1226, 375141), 1226, -437, 375141);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -587, 369850), -587, -826, 369850);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 383634), -1813, -826, 383634);
        // Slots 24 to 26 carry only module figures, so the level ends with three bare segments.
        s_stages[24] = new RenderLayers(393216, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[25] = new RenderLayers(409600, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[26] = new RenderLayers(425984, s_figures[FIGURE_1], STAGE_RADIUS);
        // Slot 2 holds a FIGURE_5 hidden entry (32767 + 1450 = 34217) and a C object at x -2266,
        // away from this case's usual -1813.
        s_stages[2] = new RenderLayers(32767, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[2].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -436, 26442), -436, -437, 26442);
        s_stages[2].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1525, 34394), 1525, -437, 34394);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 38467), 1367, -826, 38467);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -2266, 28097), -2266, -826, 28097);
        s_stages[2].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 34217));
        s_stages[3] = new RenderLayers(49151, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[3].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1724, 49155), -1724, -437, 49155);
        s_stages[3].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -19, 56883), -19, -437, 56883);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 44205), 1367, -826, 44205);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 54708), -1813, -826, 54708);
        s_stages[3].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 50251));
        s_stages[4] = new RenderLayers(65535, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[4].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 177, 69246), 177, -437, 69246);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 59892), 1367, -826, 59892);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 68885), 1367, -826, 68885);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 64723), -1813, -826, 64723);
        // Slot 5 places five objects, including a B object at x -9, which is also used for B in
        // slot 1, rather than the -587 used elsewhere.
        s_stages[5] = new RenderLayers(81920, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[5].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1359, 86586), -1359, -437, 86586);
        s_stages[5].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1609, 78823), 1609, -437, 78823);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 86761), 1367, -826, 86761);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -9, 76942), -9, -826, 76942);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 81643), -1813, -826, 81643);
        s_stages[6] = new RenderLayers(98304, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[6].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -701, 105153), -701, -437, 105153);
        s_stages[6].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1828, 94825), 1828, -437, 94825);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 106200), 1367, -826, 106200);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -548, 91704), -548, -826, 91704);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 102822), -1813, -826, 102822);
        s_stages[7] = new RenderLayers(114687, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[7].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1125, 117913), 1125, -437, 117913);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -548, 113506), -548, -826, 113506);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 119709), -1813, -826, 119709);
        s_stages[8] = new RenderLayers(131072, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[8].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1954, 130617), -1954, -437, 130617);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 123900), 1367, -826, 123900);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 137072), -1813, -826, 137072);
        s_stages[8].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 132172));
        // 147456 + 1100 = 148556 for the FIGURE_6 hidden entry in this slot.
        s_stages[9] = new RenderLayers(147456, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[9].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1321, 139590), -1321, -437, 139590);
        s_stages[9].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1608, 147347), -1608, -437, 147347);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1367, 140122), 1367, -826, 140122);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1813, 153310), -1813, -826, 153310);
        s_stages[9].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 148556));
        break;
    // Level 6 adds MonsterFigure objects through addTarget, alongside the ActorFigure and
    // CommandPlaneVariant objects added through addObject. This case has 30 slots.
    case 6:
        s_stages= new RenderLayers[30];
        // FIGURE_0 is 0, so here it serves only as the start value 0, not as a figure index.
        s_stages[0] = new RenderLayers(FIGURE_0, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[10] = new RenderLayers(163840, s_figures[FIGURE_7], STAGE_RADIUS);
        // MonsterFigure takes the figure, its action table, that table's index plus one
        // (s_actionTables[1] with 2), 8000, a pair of values that depends on the action, x and z.
        // addTarget repeats the x and z, and the field-group targets in this slot get y 160.
        s_stages[10].addTarget(new MonsterFigure(s_figures[TARGET_FIG_3], s_actionTables[1], 2, 8000, 1600, 3200, -252, 158007), -252, 160, 158007);
        s_stages[10].addTarget(new MonsterFigure(s_figures[TARGET_FIG_6], s_actionTables[2], 3, 8000, 800, 3200, 57, 161357), 57, 160, 161357);
        s_stages[10].addTarget(new MonsterFigure(s_figures[TARGET_FIG_9], s_actionTables[3], 4, 8000, 800, 3200, 55, 164711), 55, 160, 164711);
        // TARGET_FIG_12 (hangar_mitte) gets s_actionTables[4], 5, and the pair 2000, 2000, and is
        // placed at y -3.
        s_stages[10].addTarget(new MonsterFigure(s_figures[TARGET_FIG_12], s_actionTables[4], 5, 8000, 2000, 2000, 625, 168488), 625, -3, 168488);
        // TARGET_FIG_16 (tank_sun) pairs with s_actionTables[5], 6, and the pair 1500, 1500.
        s_stages[10].addTarget(new MonsterFigure(s_figures[TARGET_FIG_16], s_actionTables[5], 6, 8000, 1500, 1500, -1662, 167264), -1662, 0, 167264);
        // 180223 is one short of 11 × 16384. The hidden entry keeps the FIGURE_5 offset from it:
        // 180223 + 1450 = 181673.
        s_stages[11] = new RenderLayers(180223, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[11].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1510, 180332), 1510, -437, 180332);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 185793), 1605, -826, 185793);
        s_stages[11].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 181673));
        s_stages[12] = new RenderLayers(196607, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[12].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1908, 196487), -1908, -437, 196487);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 190990), 356, -826, 190990);
        // Slot 13 is one of the busiest segments here, with two ActorFigure, one A, two B and one
        // C object.
        s_stages[13] = new RenderLayers(212992, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[13].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1937, 208768), -1937, -437, 208768);
        s_stages[13].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 185, 217406), 185, -437, 217406);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 218317), 1605, -826, 218317);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 205782), 356, -826, 205782);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 212247), 356, -826, 212247);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 216014), -1243, -826, 216014);
        s_stages[14] = new RenderLayers(229375, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[14].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1610, 230018), -1610, -437, 230018);
        s_stages[14].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1829, 222872), -1829, -437, 222872);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 222700), 356, -826, 222700);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 235623), 356, -826, 235623);
        s_stages[14].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 230475));
        s_stages[15] = new RenderLayers(245759, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[15].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1765, 251799), -1765, -437, 251799);
        s_stages[15].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1816, 246181), -1816, -437, 246181);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 252597), 356, -826, 252597);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 241492), -1243, -826, 241492);
        s_stages[15].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 246859));
        // Slot 16 carries only two ActorFigure objects and no CommandPlaneVariant.
        s_stages[16] = new RenderLayers(262143, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[16].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2035, 267909), -2035, -437, 267909);
        s_stages[16].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1367, 265904), 1367, -437, 265904);
        s_stages[17] = new RenderLayers(278528, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[17].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1631, 278906), -1631, -437, 278906);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 273969), 1605, -826, 273969);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 283760), 1605, -826, 283760);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 270575), 356, -826, 270575);
        s_stages[17].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 279628));
        s_stages[18] = new RenderLayers(294912, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[18].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -640, 300434), -640, -437, 300434);
        s_stages[18].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1785, 294698), 1785, -437, 294698);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 300060), 1605, -826, 300060);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 289485), 356, -826, 289485);
        s_stages[18].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 296362));
        s_stages[19] = new RenderLayers(311296, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[19].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2380, 309043), -2380, -437, 309043);
        s_stages[19].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -412, 315830), -412, -437, 315830);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 317490), 1605, -826, 317490);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 304141), 356, -826, 304141);
        s_stages[1] = new RenderLayers(16384, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[1].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -720, 24173), -720, -437, 24173);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 23704), 1605, -826, 23704);
        s_stages[20] = new RenderLayers(327680, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[20].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1318, 329253), 1318, -437, 329253);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 323089), 356, -826, 323089);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 333747), 356, -826, 333747);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 319759), -1243, -826, 319759);
        s_stages[20].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 329130));
        s_stages[21] = new RenderLayers(344064, s_figures[FIGURE_1], STAGE_RADIUS);
        // s_actionTables[ACTION_0] and the bare index 0 used elsewhere in this case reach the same
        // table. TARGET_FIG_0 and TARGET_FIG_2 share it here.
        s_stages[21].addTarget(new MonsterFigure(s_figures[TARGET_FIG_0], s_actionTables[ACTION_0], 1, 8000, 2000, 2000, 733, 348748), 733, 0, 348748);
        s_stages[21].addTarget(new MonsterFigure(s_figures[TARGET_FIG_2], s_actionTables[ACTION_0], 1, 8000, 2000, 2000, -348, 345475), -348, 0, 345475);
        s_stages[22] = new RenderLayers(360448, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[22].addTarget(new MonsterFigure(s_figures[TARGET_FIG_0], s_actionTables[ACTION_0], 1, 8000, 2000, 2000, 733, 360245), 733, 0, 360245);
        s_stages[22].addTarget(new MonsterFigure(s_figures[TARGET_FIG_15], s_actionTables[ACTION_5], 6, 8000, 1500, 1500, 1608, 355005), 1608, 0, 355005);
        s_stages[22].addTarget(new MonsterFigure(s_figures[TARGET_FIG_16], s_actionTables[ACTION_5], 6, 8000, 1500, 1500, -1843, 360645), -1843, 0, 360645);
        // TARGET_FIG_17 (zep_mittesun) uses s_actionTables[6], 7, and the pair 3000, 3000.
        s_stages[22].addTarget(new MonsterFigure(s_figures[TARGET_FIG_17], s_actionTables[ACTION_6], 7, 8000, 3000, 3000, -1785, 356677), -1785, 0, 356677);
        s_stages[23] = new RenderLayers(376832, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 382225), 1605, -826, 382225);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 379189), 356, -826, 379189);
        // Slot 24 places three ActorFigure objects, at x -1501, 1694 and 773.
        s_stages[24] = new RenderLayers(393216, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[24].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1501, 392221), -1501, -437, 392221);
        s_stages[24].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1694, 397324), 1694, -437, 397324);
        s_stages[24].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 773, 387322), 773, -437, 387322);
        s_stages[24].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 393357), 1605, -826, 393357);
        s_stages[24].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 385446), -1243, -826, 385446);
        s_stages[24].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 398545), -1243, -826, 398545);
        s_stages[25] = new RenderLayers(409600, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[25].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2244, 416481), -2244, -437, 416481);
        s_stages[25].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2249, 404917), -2249, -437, 404917);
        s_stages[25].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 401714), 1605, -826, 401714);
        s_stages[25].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 404892), 356, -826, 404892);
        s_stages[25].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 417697), 356, -826, 417697);
        s_stages[26] = new RenderLayers(425984, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[26].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1574, 426637), -1574, -437, 426637);
        s_stages[26].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 422078), -1243, -826, 422078);
        s_stages[26].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 431759), -1243, -826, 431759);
        s_stages[26].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 427084));
        // Slots 27 to 29 carry only module figures.
        s_stages[27] = new RenderLayers(442368, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[28] = new RenderLayers(458752, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[29] = new RenderLayers(475136, s_figures[FIGURE_7], STAGE_RADIUS);
        // Slot 2 starts exactly at 32768, and its ActorFigure sits at x -2969, wider than the
        // other mine offsets in this case.
        s_stages[2] = new RenderLayers(32768, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[2].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2969, 30357), -2969, -437, 30357);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 30131), 356, -826, 30131);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 35389), 356, -826, 35389);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 39758), -1243, -826, 39758);
        s_stages[3] = new RenderLayers(49152, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[3].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1746, 46601), -1746, -437, 46601);
        s_stages[3].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 65, 50178), 65, -437, 50178);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 44629), 356, -826, 44629);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 51904), -1243, -826, 51904);
        // 65536 + 1450 = 66986 for this FIGURE_5 hidden entry.
        s_stages[4] = new RenderLayers(65536, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[4].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 104, 60143), 104, -437, 60143);
        s_stages[4].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1572, 65047), 1572, -437, 65047);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 59019), 1605, -826, 59019);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 61670), -1243, -826, 61670);
        s_stages[4].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 66986));
        s_stages[5] = new RenderLayers(81920, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[5].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 666, 79728), 666, -437, 79728);
        s_stages[5].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 95, 88546), 95, -437, 88546);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 75140), 1605, -826, 75140);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 87589), 1605, -826, 87589);
        s_stages[6] = new RenderLayers(98304, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[6].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1229, 96161), -1229, -437, 96161);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 105312), 356, -826, 105312);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 356, 92690), 356, -826, 92690);
        s_stages[6].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 99404));
        s_stages[7] = new RenderLayers(114688, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[7].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1382, 107171), -1382, -437, 107171);
        s_stages[7].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1210, 115369), 1210, -437, 115369);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1605, 120012), 1605, -826, 120012);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1243, 110100), -1243, -826, 110100);
        s_stages[7].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 116138));
        s_stages[8] = new RenderLayers(131072, s_figures[FIGURE_2], STAGE_RADIUS);
        // Slot 8 holds only targets: two figures from the hangar group at x 833 and -1461, and one
        // TARGET_FIG_17.
        s_stages[8].addTarget(new MonsterFigure(s_figures[TARGET_FIG_12], s_actionTables[4], 5, 8000, 2000, 2000, 833, 132601), 833, 0, 132601);
        s_stages[8].addTarget(new MonsterFigure(s_figures[TARGET_FIG_14], s_actionTables[4], 5, 8000, 2000, 2000, -1461, 136957), -1461, 0, 136957);
        s_stages[8].addTarget(new MonsterFigure(s_figures[TARGET_FIG_17], s_actionTables[6], 7, 8000, 3000, 3000, -420, 134482), -420, 0, 134482);
        s_stages[9] = new RenderLayers(147456, s_figures[FIGURE_1], STAGE_RADIUS);
        // Slot 9 places TARGET_FIG_2 twice at different x and z, once through the bare index 0 and
        // once through ACTION_0. Both reach the same table and the same shared figure.
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_2], s_actionTables[0], 1, 8000, 2000, 2000, -1515, 151417), -1515, 0, 151417);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_2], s_actionTables[ACTION_0], 1, 8000, 2000, 2000, -857, 154346), -857, 0, 154346);
        // The field-group targets here also sit at y 160. Their z values, 141149, 144499 and
        // 147853, step by 3350 and then 3354, the same spacing used in slot 10.
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_5], s_actionTables[1], 2, 8000, 1600, 3200, -1439, 141149), -1439, 160, 141149);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_8], s_actionTables[2], 3, 8000, 800, 3200, -1129, 144499), -1129, 160, 144499);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_11], s_actionTables[3], 4, 8000, 800, 3200, -1131, 147853), -1131, 160, 147853);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_12], s_actionTables[ACTION_4], 5, 8000, 2000, 2000, 833, 143750), 833, 0, 143750);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_15], s_actionTables[ACTION_5], 6, 8000, 1500, 1500, 1860, 148776), 1860, 0, 148776);
    	break;
    // Level 8 mixes all three object kinds and places the TARGET_FIG_18 figure on three FIGURE_0
    // segments, slots 12, 16 and 24. This case has 30 slots.
    case 8: 
        s_stages= new RenderLayers[30];
        // FIGURE_0 again supplies only the value 0; the segment figure is FIGURE_3.
        s_stages[0] = new RenderLayers(FIGURE_0, s_figures[FIGURE_3], STAGE_RADIUS);
        // 163839 is one short of 10 × 16384.
        s_stages[10] = new RenderLayers(163839, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[10].addTarget(new MonsterFigure(s_figures[TARGET_FIG_0], s_actionTables[ACTION_0], 1, 8000, 2000, 2000, 550, 161664), 550, 0, 161664);
        s_stages[10].addTarget(new MonsterFigure(s_figures[TARGET_FIG_2], s_actionTables[ACTION_0], 1, 8000, 2000, 2000, -325, 164597), -325, 0, 164597);
        s_stages[10].addTarget(new MonsterFigure(s_figures[TARGET_FIG_17], s_actionTables[ACTION_6], 7, 8000, 3000, 3000, -1379, 156849), -1379, 0, 156849);
        s_stages[10].addTarget(new MonsterFigure(s_figures[TARGET_FIG_17], s_actionTables[ACTION_6], 7, 8000, 3000, 3000, -333, 168501), -333, 0, 168501);
        // 180223 + 1100 = 181323 gives this FIGURE_6 hidden entry its z.
        s_stages[11] = new RenderLayers(180223, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[11].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1752, 179692), -1752, -437, 179692);
        s_stages[11].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2345, 187497), -2345, -437, 187497);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1262, 185061), -1262, -826, 185061);
        s_stages[11].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 181323));
        // This is a FIGURE_0 segment starting at 196608, and the target added below is placed at
        // that same z.
        s_stages[12] = new RenderLayers(196608, s_figures[FIGURE_0], STAGE_RADIUS);
        // TARGET_FIG_18 gets s_actionTables[ACTION_7], 8, and the pair 4000, 750. It is placed at
        // x 0, y 0 and a z equal to the segment start of 196608.
        s_stages[12].addTarget(new MonsterFigure(s_figures[TARGET_FIG_18], s_actionTables[ACTION_7], 8, 8000, 4000, 750, 0, 196608), 0, 0, 196608);
        s_stages[13] = new RenderLayers(212991, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[13].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1819, 208627), -1819, -437, 208627);
        s_stages[13].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -59, 219576), -59, -437, 219576);
        s_stages[13].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1885, 214135), 1885, -437, 214135);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1746, 218257), 1746, -826, 218257);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 1396, 208402), 1396, -826, 208402);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -688, 213799), -688, -826, 213799);
        s_stages[14] = new RenderLayers(229375, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[14].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1292, 232553), -1292, -437, 232553);
        s_stages[14].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -35, 225936), -35, -437, 225936);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1573, 234681), 1573, -826, 234681);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 1311, 228815), 1311, -826, 228815);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -688, 223610), -688, -826, 223610);
        s_stages[15] = new RenderLayers(245759, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[15].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1320, 245811), 1320, -437, 245811);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 1311, 252181), 1311, -826, 252181);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 274, 239728), 274, -826, 239728);
        s_stages[15].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 247209));
        s_stages[16] = new RenderLayers(262144, s_figures[FIGURE_0], STAGE_RADIUS);
        // The same arrangement repeats at 262144 = 16 × 16384.
        s_stages[16].addTarget(new MonsterFigure(s_figures[TARGET_FIG_18], s_actionTables[ACTION_7], 8, 8000, 4000, 750, 0, 262144), 0, 0, 262144);
        s_stages[17] = new RenderLayers(278528, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[17].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1468, 280788), 1468, -437, 280788);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1121, 272662), -1121, -826, 272662);
        s_stages[17].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 279978));
        // Slot 18 places three ActorFigure objects, at x -1292, 1654 and 341.
        s_stages[18] = new RenderLayers(294912, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[18].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1292, 289018), -1292, -437, 289018);
        s_stages[18].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1654, 302355), 1654, -437, 302355);
        s_stages[18].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 341, 294002), 341, -437, 294002);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1573, 287240), 1573, -826, 287240);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1190, 300401), -1190, -826, 300401);
        s_stages[19] = new RenderLayers(311296, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[19].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1783, 314800), -1783, -437, 314800);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 1311, 317687), 1311, -826, 317687);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 86, 305197), 86, -826, 305197);
        s_stages[19].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 312396));
        // Slot 1 holds a single C object at x -1353.
        s_stages[1] = new RenderLayers(16384, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1353, 17744), -1353, -826, 17744);
        s_stages[20] = new RenderLayers(327680, s_figures[FIGURE_7], STAGE_RADIUS);
        // The field-group targets in this case sit at y 0, while case 6 places the same figures at
        // y 160. Their z values again step by 3350 and then 3354: 327564, 330914, 334268.
        s_stages[20].addTarget(new MonsterFigure(s_figures[TARGET_FIG_5], s_actionTables[1], 2, 8000, 1600, 3200, -1097, 327564), -1097, 0, 327564);
        s_stages[20].addTarget(new MonsterFigure(s_figures[TARGET_FIG_8], s_actionTables[2], 3, 8000, 800, 3200, -787, 330914), -787, 0, 330914);
        s_stages[20].addTarget(new MonsterFigure(s_figures[TARGET_FIG_11], s_actionTables[3], 4, 8000, 800, 3200, -789, 334268), -789, 0, 334268);
        // Slot 21 places one target from each of actions 0, 4 and 6, so three different tables
        // serve one segment.
        s_stages[21] = new RenderLayers(344064, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[21].addTarget(new MonsterFigure(s_figures[TARGET_FIG_2], s_actionTables[ACTION_0], 1, 8000, 2000, 2000, -1096, 340803), -1096, 0, 340803);
        s_stages[21].addTarget(new MonsterFigure(s_figures[TARGET_FIG_13], s_actionTables[ACTION_4], 5, 8000, 2000, 2000, 1145, 342964), 1145, 0, 342964);
        s_stages[21].addTarget(new MonsterFigure(s_figures[TARGET_FIG_17], s_actionTables[ACTION_6], 7, 8000, 3000, 3000, -954, 345717), -954, 0, 345717);
        s_stages[22] = new RenderLayers(360448, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[22].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1929, 361310), -1929, -437, 361310);
        s_stages[22].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1950, 368552), 1950, -437, 368552);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -879, 367133), -879, -826, 367133);
        s_stages[22].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 361548));
        s_stages[23] = new RenderLayers(376832, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[23].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2277, 377021), -2277, -437, 377021);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 998, 376874), 998, -826, 376874);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 479, 372493), 479, -826, 372493);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -879, 381144), -879, -826, 381144);
        s_stages[24] = new RenderLayers(393216, s_figures[FIGURE_0], STAGE_RADIUS);
        // This is the third placement of that target, at 393216 = 24 × 16384.
        s_stages[24].addTarget(new MonsterFigure(s_figures[TARGET_FIG_18], s_actionTables[ACTION_7], 8, 8000, 4000, 750, 0, 393216), 0, 0, 393216);
        s_stages[25] = new RenderLayers(409600, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[25].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1546, 410061), -1546, -437, 410061);
        s_stages[25].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -22, 415915), -22, -437, 415915);
        s_stages[25].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -1475, 405782), -1475, -826, 405782);
        s_stages[25].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 410700));
        s_stages[26] = new RenderLayers(425984, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[26].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2225, 422997), -2225, -437, 422997);
        s_stages[26].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1643, 426314), 1643, -437, 426314);
        s_stages[26].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1393, 432879), -1393, -826, 432879);
        s_stages[26].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -608, 419663), -608, -826, 419663);
        s_stages[26].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 427434));
        // Slots 27 to 29 carry only module figures.
        s_stages[27] = new RenderLayers(442368, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[28] = new RenderLayers(458752, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[29] = new RenderLayers(475136, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[2] = new RenderLayers(32767, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[2].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 917, 34405), 917, -437, 34405);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1262, 28111), -1262, -826, 28111);
        s_stages[3] = new RenderLayers(49152, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[3].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1077, 55053), -1077, -437, 55053);
        s_stages[3].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1179, 42945), -1179, -437, 42945);
        s_stages[3].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1861, 48547), 1861, -437, 48547);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1007, 42999), 1007, -826, 42999);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1007, 57326), 1007, -826, 57326);
        s_stages[3].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 50602));
        // 65535 + 1100 = 66635, the FIGURE_6 offset from a start one short of 4 × 16384.
        s_stages[4] = new RenderLayers(65535, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[4].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1739, 64424), -1739, -437, 64424);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1262, 61575), -1262, -826, 61575);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1262, 70811), -1262, -826, 70811);
        s_stages[4].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 66635));
        // Two ActorFigure objects here share x 1540 at z 81962 and 89169, and slot 6 uses x 1540
        // again.
        s_stages[5] = new RenderLayers(81919, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[5].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1180, 75510), -1180, -437, 75510);
        s_stages[5].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1540, 81962), 1540, -437, 81962);
        s_stages[5].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1540, 89169), 1540, -437, 89169);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 880, 76425), 880, -826, 76425);
        s_stages[5].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 83369));
        s_stages[6] = new RenderLayers(98303, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[6].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -1675, 97664), -1675, -437, 97664);
        s_stages[6].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1540, 106408), 1540, -437, 106408);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1262, 103494), -1262, -826, 103494);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1262, 93717), -1262, -826, 93717);
        s_stages[6].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 99403));
        s_stages[7] = new RenderLayers(114687, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[7].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, -2001, 119644), -2001, -437, 119644);
        s_stages[7].addObject(new ActorFigure(s_figures[ENEMY_FIG_D], s_actionTables[8], 8000, 1000, 1000, 1392, 113632), 1392, -437, 113632);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -538, 109918), -538, -826, 109918);
        s_stages[8] = new RenderLayers(131071, s_figures[FIGURE_6], STAGE_RADIUS);
        // Slot 8 adds its hidden entry before its targets. Its z, 131071 + 1100 = 132171, keeps
        // the FIGURE_6 offset from the one-short start.
        s_stages[8].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 132171));
        s_stages[8].addTarget(new MonsterFigure(s_figures[TARGET_FIG_13], s_actionTables[ACTION_4], 5, 8000, 2000, 2000, 1144, 136670), 1144, 0, 136670);
        s_stages[8].addTarget(new MonsterFigure(s_figures[TARGET_FIG_17], s_actionTables[ACTION_6], 7, 8000, 3000, 3000, -1327, 132827), -1327, 0, 132827);
        // Slot 9 holds five targets drawing on tables 1, 2, 3, 4 and 5.
        s_stages[9] = new RenderLayers(147455, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_5], s_actionTables[1], 2, 8000, 1600, 3200, -922, 145403), -922, 0, 145403);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_8], s_actionTables[2], 3, 8000, 800, 3200, -613, 148753), -613, 0, 148753);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_11], s_actionTables[3], 4, 8000, 800, 3200, -614, 152107), -614, 0, 152107);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_13], s_actionTables[ACTION_4], 5, 8000, 2000, 2000, 1421, 154784), 1421, 0, 154784);
        s_stages[9].addTarget(new MonsterFigure(s_figures[TARGET_FIG_15], s_actionTables[ACTION_5], 6, 8000, 1500, 1500, 1681, 142054), 1681, 0, 142054);
    	break;
    default:
        // This is reached for any id below 10 other than 2, 4, 6 or 8. Only the message prints;
        // s_stages keeps its earlier value, and loadLevel returns that value.
        System.out.println(new StringBuffer().append("SINGLE PLAYER LEVEL NOT FOUND!!! : ").append(levelId).toString());
        break;
    }
}
    
    // ========================================
    // MULTIPLAYER LEVEL BUILDERS 
    // ========================================

    private static void buildMultiLevel(int levelId) 
    {
    	// The same layout rules apply as in the single player builder: each case sizes s_stages
    	// and assigns every slot in the order 0, 10 to 19, 1, 20 and up, then 2 to 9. Segments are
    	// filled with CommandPlaneVariant objects from figures A to C and with hidden entries.
    	// Unlike the single player cases, each case places OBJECT_FIGURE once through a
    	// FigureNode, followed by two bare segments.
    	switch (levelId) {
    // Level 10 has 22 slots, with the FigureNode in slot 19.
    case 10: 
        s_stages= new RenderLayers[22];
        s_stages[0] = new RenderLayers(0, s_figures[FIGURE_4], STAGE_RADIUS);
        // 163839 is one short of 10 × 16384. Several starts here are likewise one short, such as
        // 180223, 196607 and 212991.
        s_stages[10] = new RenderLayers(163839, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 169347), 1284, -826, 169347);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 165653), 137, -826, 165653);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1577, 160523), -1577, -826, 160523);
        s_stages[11] = new RenderLayers(180223, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 173938), 137, -826, 173938);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1601, 185173), -1601, -826, 185173);
        // 180223 + 1100 = 181323, the FIGURE_6 hidden offset applied to the one-short start.
        s_stages[11].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 181323));
        s_stages[12] = new RenderLayers(196607, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 189032), 1284, -826, 189032);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 195662), 1284, -826, 195662);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1433, 202154), -1433, -826, 202154);
        s_stages[13] = new RenderLayers(212991, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 207464), 137, -826, 207464);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 219461), 137, -826, 219461);
        s_stages[13].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 214441));
        s_stages[14] = new RenderLayers(229375, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 236736), 137, -826, 236736);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1490, 224511), -1490, -826, 224511);
        s_stages[14].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 230475));
        // Slot 15 places one object of each figure, A at 1284, B at 137 and C at -1579.
        s_stages[15] = new RenderLayers(245759, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 242325), 1284, -826, 242325);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 250155), 137, -826, 250155);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1579, 246038), -1579, -826, 246038);
        s_stages[16] = new RenderLayers(262143, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 257830), 137, -826, 257830);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 268346), 137, -826, 268346);
        s_stages[16].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 263593));
        s_stages[17] = new RenderLayers(278528, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 285574), 137, -826, 285574);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1579, 273713), -1579, -826, 273713);
        s_stages[18] = new RenderLayers(294912, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 290170), 1284, -826, 290170);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 300997), 137, -826, 300997);
        s_stages[18].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 296012));
        s_stages[19] = new RenderLayers(311296, s_figures[FIGURE_2], STAGE_RADIUS);
        // FigureNode takes the slot 9 figure and 8000. addFigureNode places it at x 251, y 0 and z
        // 305796, which is 5500 before this segment's start of 311296. Slots 20 and 21 carry only
        // modules.
        s_stages[19].addFigureNode(new FigureNode(s_figures[OBJECT_FIGURE], 8000), 251, 0, 305796);
        s_stages[1] = new RenderLayers(16384, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 20894), 1284, -826, 20894);
        s_stages[20] = new RenderLayers(327680, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[21] = new RenderLayers(344064, s_figures[FIGURE_1], STAGE_RADIUS);
        // 32767 + 1100 = 33867 for the hidden entry, and the C object sits unusually far out at x
        // -2522.
        s_stages[2] = new RenderLayers(32767, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 27279), 137, -826, 27279);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 40914), 137, -826, 40914);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -2522, 30255), -2522, -826, 30255);
        s_stages[2].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 33867));
        s_stages[3] = new RenderLayers(49151, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 45496), 1284, -826, 45496);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 57273), 1284, -826, 57273);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1684, 51802), -1684, -826, 51802);
        s_stages[4] = new RenderLayers(65535, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 72220), 137, -826, 72220);
        s_stages[4].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 66985));
        // Slot 5 starts at 81919, one short of 5 × 16384, and holds an A and a B object.
        s_stages[5] = new RenderLayers(81919, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 80743), 1284, -826, 80743);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 85671), 137, -826, 85671);
        s_stages[6] = new RenderLayers(98303, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 99264), 137, -826, 99264);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1047, 104138), -1047, -826, 104138);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1437, 92951), -1437, -826, 92951);
        s_stages[7] = new RenderLayers(114687, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 108137), 1284, -826, 108137);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 122680), 137, -826, 122680);
        // 131071 + 1100 = 132171, matching the value case 8 uses for its own slot 8 hidden entry.
        s_stages[8] = new RenderLayers(131071, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 138351), 137, -826, 138351);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -2062, 128060), -2062, -826, 128060);
        s_stages[8].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 132171));
        s_stages[9] = new RenderLayers(147455, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 155561), 1284, -826, 155561);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1041, 143750), -1041, -826, 143750);
        s_stages[9].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 148905));
    	break;
    // Level 11 has 23 slots, and its FigureNode goes in slot 20.
    case 11: 
        s_stages= new RenderLayers[23];
        s_stages[0] = new RenderLayers(0, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[10] = new RenderLayers(163840, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 169554), 137, -826, 169554);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1577, 157836), -1577, -826, 157836);
        s_stages[11] = new RenderLayers(180224, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 173160), 1284, -826, 173160);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 187941), 1284, -826, 187941);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 176548), 137, -826, 176548);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1601, 186136), -1601, -826, 186136);
        s_stages[11].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 181324));
        s_stages[12] = new RenderLayers(196608, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 203408), 1284, -826, 203408);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 191682), 137, -826, 191682);
        s_stages[12].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 198058));
        s_stages[13] = new RenderLayers(212992, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 214477), 137, -826, 214477);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 219461), 137, -826, 219461);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1433, 209368), -1433, -826, 209368);
        s_stages[14] = new RenderLayers(229376, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 232188), 1284, -826, 232188);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1490, 229084), -1490, -826, 229084);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1579, 237382), -1579, -826, 237382);
        s_stages[15] = new RenderLayers(245760, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 253006), 1284, -826, 253006);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 240712), 137, -826, 240712);
        s_stages[15].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 246860));
        s_stages[16] = new RenderLayers(262144, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 266051), 1284, -826, 266051);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 259045), 137, -826, 259045);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1579, 255190), -1579, -826, 255190);
        s_stages[17] = new RenderLayers(278528, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 286563), 1284, -826, 286563);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 270399), 137, -826, 270399);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1579, 273713), -1579, -826, 273713);
        s_stages[17].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 279978));
        s_stages[18] = new RenderLayers(294912, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 290480), 137, -826, 290480);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1579, 299781), -1579, -826, 299781);
        s_stages[18].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 296012));
        s_stages[19] = new RenderLayers(311296, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 307141), 1284, -826, 307141);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 303180), 137, -826, 303180);
        s_stages[19].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 312746));
        // 16384 + 1450 = 17834 for this FIGURE_5 hidden entry.
        s_stages[1] = new RenderLayers(16384, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 22837), 1284, -826, 22837);
        s_stages[1].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 17834));
        s_stages[20] = new RenderLayers(327680, s_figures[FIGURE_7], STAGE_RADIUS);
        // The node is placed at x 0 and z 322235, 5445 before this segment's start of 327680.
        // Slots 21 and 22 stay bare.
        s_stages[20].addFigureNode(new FigureNode(s_figures[OBJECT_FIGURE], 8000), 0, 0, 322235);
        s_stages[21] = new RenderLayers(344064, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[22] = new RenderLayers(360448, s_figures[FIGURE_7], STAGE_RADIUS);
        // Several placements here repeat case 10 exactly, such as the B object at 27279 and the C
        // object at x -2522, z 30255.
        s_stages[2] = new RenderLayers(32768, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 27279), 137, -826, 27279);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 37892), 137, -826, 37892);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -2522, 30255), -2522, -826, 30255);
        s_stages[2].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 33868));
        s_stages[3] = new RenderLayers(49152, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 46851), 1284, -826, 46851);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 53461), 1284, -826, 53461);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1684, 51802), -1684, -826, 51802);
        s_stages[4] = new RenderLayers(65536, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 58300), 137, -826, 58300);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 72220), 137, -826, 72220);
        s_stages[5] = new RenderLayers(81920, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 74875), 1284, -826, 74875);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 308, 83210), 308, -826, 83210);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1437, 78396), -1437, -826, 78396);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1437, 89778), -1437, -826, 89778);
        s_stages[6] = new RenderLayers(98303, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 92799), 1284, -826, 92799);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 99264), 137, -826, 99264);
        s_stages[6].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 99403));
        s_stages[7] = new RenderLayers(114687, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 115221), 1284, -826, 115221);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 122680), 137, -826, 122680);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1047, 109419), -1047, -826, 109419);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -2062, 119282), -2062, -826, 119282);
        // Slot 8 has no visible objects, only a FIGURE_5 hidden entry at 131071 + 1450 = 132521.
        s_stages[8] = new RenderLayers(131071, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[8].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 132521));
        s_stages[9] = new RenderLayers(147456, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1284, 147949), 1284, -826, 147949);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 137, 153027), 137, -826, 153027);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1041, 142430), -1041, -826, 142430);
    	break;
    // Level 12 has 27 slots. Its A, B and C objects sit at x 1940, -81 and -1681, and the
    // FigureNode is in slot 24.
    case 12: 
        s_stages= new RenderLayers[27];
        s_stages[0] = new RenderLayers(0, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[10] = new RenderLayers(163840, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 157793), 1940, -826, 157793);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 170963), 1940, -826, 170963);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 169273), -1681, -826, 169273);
        s_stages[11] = new RenderLayers(180224, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 184133), 1940, -826, 184133);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 174757), -81, -826, 174757);
        s_stages[11].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 181674));
        // Slot 12 carries five objects, with two B and two C objects sharing figures.
        s_stages[12] = new RenderLayers(196608, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 194423), 1940, -826, 194423);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 188565), -81, -826, 188565);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 204735), -81, -826, 204735);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 192629), -1681, -826, 192629);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 200475), -1681, -826, 200475);
        s_stages[13] = new RenderLayers(212992, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 208678), 1940, -826, 208678);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 217813), -1681, -826, 217813);
        s_stages[13].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 214092));
        s_stages[14] = new RenderLayers(229376, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 223644), 1940, -826, 223644);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 236814), 1940, -826, 236814);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 221184), -81, -826, 221184);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 230057), -81, -826, 230057);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 235186), -1681, -826, 235186);
        // The A and C objects here lie only 54 apart in z (252542 and 252488) but on opposite
        // sides in x.
        s_stages[15] = new RenderLayers(245760, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 252542), 1940, -826, 252542);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 252488), -1681, -826, 252488);
        s_stages[15].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 246860));
        s_stages[16] = new RenderLayers(262144, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 258786), 1940, -826, 258786);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 255595), -81, -826, 255595);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 269825), -1681, -826, 269825);
        s_stages[16].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 263594));
        s_stages[17] = new RenderLayers(278528, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 276324), 1940, -826, 276324);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 271558), -81, -826, 271558);
        s_stages[17].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 279628));
        s_stages[18] = new RenderLayers(294912, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 288670), 1940, -826, 288670);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 302664), 1940, -826, 302664);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 291224), -81, -826, 291224);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 287163), -1681, -826, 287163);
        s_stages[19] = new RenderLayers(311296, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 315834), 1940, -826, 315834);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 307628), -81, -826, 307628);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 304500), -1681, -826, 304500);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 317786), -1681, -826, 317786);
        s_stages[1] = new RenderLayers(16384, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 22008), 1940, -826, 22008);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 19066), -81, -826, 19066);
        s_stages[20] = new RenderLayers(327680, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 332420), 1940, -826, 332420);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 324645), -81, -826, 324645);
        s_stages[20].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 329130));
        s_stages[21] = new RenderLayers(344064, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 342174), 1940, -826, 342174);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 343698), -81, -826, 343698);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 339175), -1681, -826, 339175);
        s_stages[22] = new RenderLayers(360448, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 365760), -81, -826, 365760);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 356513), -1681, -826, 356513);
        s_stages[22].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 361548));
        s_stages[23] = new RenderLayers(376832, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 381606), -81, -826, 381606);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 371485), -1681, -826, 371485);
        s_stages[24] = new RenderLayers(393216, s_figures[FIGURE_2], STAGE_RADIUS);
        // The node sits at z 387732, 5484 before the segment start of 393216. Slots 25 and 26 stay
        // bare.
        s_stages[24].addFigureNode(new FigureNode(s_figures[OBJECT_FIGURE], 8000), 0, 0, 387732);
        s_stages[25] = new RenderLayers(409600, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[26] = new RenderLayers(425984, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[2] = new RenderLayers(32767, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 39262), 1940, -826, 39262);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 37101), -81, -826, 37101);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 27101), -1681, -826, 27101);
        s_stages[3] = new RenderLayers(49152, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 52432), 1940, -826, 52432);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 55136), -81, -826, 55136);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 44438), -1681, -826, 44438);
        s_stages[4] = new RenderLayers(65536, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 65602), 1940, -826, 65602);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 73171), -81, -826, 73171);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 61776), -1681, -826, 61776);
        s_stages[4].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 66986));
        s_stages[5] = new RenderLayers(81920, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 78773), 1940, -826, 78773);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 79113), -1681, -826, 79113);
        s_stages[5].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 83020));
        s_stages[6] = new RenderLayers(98304, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 105113), 1940, -826, 105113);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 91943), 1940, -826, 91943);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 91206), -81, -826, 91206);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 96451), -1681, -826, 96451);
        s_stages[7] = new RenderLayers(114688, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 118283), 1940, -826, 118283);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 109241), -81, -826, 109241);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 113788), -1681, -826, 113788);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 119882), -1681, -826, 119882);
        // 131072 + 1450 = 132522 for this FIGURE_5 hidden entry.
        s_stages[8] = new RenderLayers(131072, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 131453), 1940, -826, 131453);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 127277), -81, -826, 127277);
        s_stages[8].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 132522));
        s_stages[9] = new RenderLayers(147456, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1940, 141299), 1940, -826, 141299);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -81, 144349), -81, -826, 144349);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1681, 148463), -1681, -826, 148463);
        s_stages[9].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 148556));
        break;
    // Level 13 has 30 slots, and its FigureNode is in slot 27. Slots such as 5 and 9 carry three C
    // objects each.
    case 13: 
        s_stages= new RenderLayers[30];
        s_stages[0] = new RenderLayers(0, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[10] = new RenderLayers(163840, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1450, 158768), 1450, -826, 158768);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 168101), 632, -826, 168101);
        s_stages[10].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 160105), -1417, -826, 160105);
        s_stages[10].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 165290));
        s_stages[11] = new RenderLayers(180224, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 174076), 1593, -826, 174076);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 380, 184956), 380, -826, 184956);
        s_stages[11].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1450, 175433), -1450, -826, 175433);
        s_stages[11].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 181324));
        // Three B objects share x 632 at z 195568, 199143 and 202902, steps of 3575 and 3759.
        s_stages[12] = new RenderLayers(196608, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 190859), 1593, -826, 190859);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 195568), 632, -826, 195568);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 199143), 632, -826, 199143);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 202902), 632, -826, 202902);
        s_stages[12].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 191512), -1417, -826, 191512);
        s_stages[13] = new RenderLayers(212992, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 208926), 1593, -826, 208926);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 741, 217834), 741, -826, 217834);
        s_stages[13].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 208247), -1417, -826, 208247);
        s_stages[13].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 214442));
        s_stages[14] = new RenderLayers(229376, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 222490), 1593, -826, 222490);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 233476), 632, -826, 233476);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 224110), -1417, -826, 224110);
        s_stages[14].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 235575), -1417, -826, 235575);
        // Both B objects in slot 15 use x values (344 and 489) off this case's usual 632.
        s_stages[15] = new RenderLayers(245760, s_figures[FIGURE_4], STAGE_RADIUS);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 241316), 1593, -826, 241316);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 344, 252094), 344, -826, 252094);
        s_stages[15].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 489, 238662), 489, -826, 238662);
        s_stages[16] = new RenderLayers(262144, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 253956), 1593, -826, 253956);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 258709), 632, -826, 258709);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 267171), 632, -826, 267171);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 255949), -1417, -826, 255949);
        s_stages[16].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 264758), -1417, -826, 264758);
        s_stages[16].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 263244));
        s_stages[17] = new RenderLayers(278528, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 276175), 1593, -826, 276175);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 273426), 632, -826, 273426);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 283150), 632, -826, 283150);
        s_stages[17].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 275236), -1417, -826, 275236);
        s_stages[17].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 279978));
        // Slot 18 places six objects, two of each figure, with x values varying within each pair.
        s_stages[18] = new RenderLayers(294912, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 287248), 1593, -826, 287248);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 302606), 1593, -826, 302606);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 269, 298586), 269, -826, 298586);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 291616), 632, -826, 291616);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1235, 289045), -1235, -826, 289045);
        s_stages[18].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 295986), -1417, -826, 295986);
        s_stages[19] = new RenderLayers(311296, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 319389), 1593, -826, 319389);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 51, 315868), 51, -826, 315868);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 521, 308521), 521, -826, 308521);
        s_stages[19].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 305102), -1417, -826, 305102);
        s_stages[19].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 312396));
        s_stages[1] = new RenderLayers(16384, s_figures[FIGURE_2], STAGE_RADIUS);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 22593), 1593, -826, 22593);
        s_stages[1].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 20798), -1417, -826, 20798);
        s_stages[20] = new RenderLayers(327680, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 335525), 1593, -826, 335525);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, -95, 332728), -95, -826, 332728);
        s_stages[20].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 321846), -1417, -826, 321846);
        s_stages[21] = new RenderLayers(344064, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 339563), 1593, -826, 339563);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 348054), 632, -826, 348054);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 340854), -1417, -826, 340854);
        s_stages[21].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 350985), -1417, -826, 350985);
        s_stages[21].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 345514));
        s_stages[22] = new RenderLayers(360448, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 358126), 1593, -826, 358126);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 354491), 632, -826, 354491);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 366243), 632, -826, 366243);
        s_stages[22].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 363280), -1417, -826, 363280);
        s_stages[23] = new RenderLayers(376832, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 368879), 1593, -826, 368879);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 384361), 1593, -826, 384361);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 380849), 632, -826, 380849);
        s_stages[23].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 371406), -1417, -826, 371406);
        s_stages[24] = new RenderLayers(393216, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[24].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 389307), 632, -826, 389307);
        s_stages[24].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 398457), 632, -826, 398457);
        s_stages[24].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 387439), -1417, -826, 387439);
        s_stages[24].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 394316));
        s_stages[25] = new RenderLayers(409600, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[25].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 403508), 1593, -826, 403508);
        s_stages[25].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 406305), 632, -826, 406305);
        s_stages[25].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 414050), 632, -826, 414050);
        s_stages[25].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 403570), -1417, -826, 403570);
        s_stages[25].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 416215), -1417, -826, 416215);
        s_stages[25].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 410700));
        s_stages[26] = new RenderLayers(425984, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[26].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 421842), 1593, -826, 421842);
        s_stages[26].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 419948), 632, -826, 419948);
        s_stages[26].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 431530), 632, -826, 431530);
        s_stages[26].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 422561), -1417, -826, 422561);
        s_stages[26].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 427434));
        s_stages[27] = new RenderLayers(442368, s_figures[FIGURE_1], STAGE_RADIUS);
        // The node sits at z 436683, 5685 before the segment start of 442368. Slots 28 and 29 stay
        // bare.
        s_stages[27].addFigureNode(new FigureNode(s_figures[OBJECT_FIGURE], 8000), 0, 0, 436683);
        s_stages[28] = new RenderLayers(458752, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[29] = new RenderLayers(475136, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[2] = new RenderLayers(32768, s_figures[FIGURE_8], STAGE_RADIUS);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 31087), 1593, -826, 31087);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 26592), 632, -826, 26592);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 34807), 632, -826, 34807);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 29371), -1417, -826, 29371);
        s_stages[2].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 38841), -1417, -826, 38841);
        s_stages[3] = new RenderLayers(49152, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 45053), 1593, -826, 45053);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 56959), 1593, -826, 56959);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 42075), 632, -826, 42075);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 54487), 632, -826, 54487);
        s_stages[3].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 45781), -1417, -826, 45781);
        s_stages[3].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 50602));
        s_stages[4] = new RenderLayers(65536, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 61878), 632, -826, 61878);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 71158), 632, -826, 71158);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 57485), -1417, -826, 57485);
        s_stages[4].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 69275), -1417, -826, 69275);
        s_stages[4].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 66636));
        // Slot 5 holds six objects, including three C objects at z 74263, 81242 and 89974.
        s_stages[5] = new RenderLayers(81920, s_figures[FIGURE_1], STAGE_RADIUS);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 75252), 1593, -826, 75252);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 83243), 632, -826, 83243);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 87637), 632, -826, 87637);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 74263), -1417, -826, 74263);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 81242), -1417, -826, 81242);
        s_stages[5].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 89974), -1417, -826, 89974);
        s_stages[6] = new RenderLayers(98304, s_figures[FIGURE_6], STAGE_RADIUS);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 91689), 1593, -826, 91689);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 103549), 632, -826, 103549);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 94427), 632, -826, 94427);
        s_stages[6].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 100800), -1417, -826, 100800);
        s_stages[6].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 4000, 2300, 99404));
        s_stages[7] = new RenderLayers(114688, s_figures[FIGURE_3], STAGE_RADIUS);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 107762), 1593, -826, 107762);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 118762), 632, -826, 118762);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1302, 121048), -1302, -826, 121048);
        s_stages[7].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 108156), -1417, -826, 108156);
        s_stages[8] = new RenderLayers(131072, s_figures[FIGURE_5], STAGE_RADIUS);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 125335), 1593, -826, 125335);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 128200), 632, -826, 128200);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 136908), 632, -826, 136908);
        s_stages[8].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 125888), -1417, -826, 125888);
        s_stages[8].addHiddenObject(new CommandPlaneVariant(null, 8000, 3000, 3400, -2000, 132522));
        s_stages[9] = new RenderLayers(147456, s_figures[FIGURE_7], STAGE_RADIUS);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_A], 8000, 1600, 1600, 1593, 141255), 1593, -826, 141255);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_B], 8000, 1600, 1600, 632, 150203), 632, -826, 150203);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 141886), -1417, -826, 141886);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 146540), -1417, -826, 146540);
        s_stages[9].addObject(new CommandPlaneVariant(s_figures[ENEMY_FIG_C], 8000, 1600, 1600, -1417, 154574), -1417, -826, 154574);
    	break;
    // This is reached for any id of 10 or more other than 10 to 13. Only the message prints, and
    // loadLevel returns the earlier s_stages value.
    default:
        System.out.println(new StringBuffer().append("MULTI PLAYER LEVEL NOT FOUND!!! : ").append(levelId).toString());
        break;
    }
    }
}
