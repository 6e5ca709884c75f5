/*
 * Builds an upgrade screen on a background sprite: a spinning car preview, six purchase buttons
 * (each carrying a status sprite and a price label), a day label and a money label. Purchases read
 * and write GameData's money and its per-upgrade level and price arrays, and each one ends in
 * refreshStatus, which re-derives every label, colour and tile index from that data and asks the
 * car to refresh its equipment. Motion comes from two update handlers: onShowLayer registers
 * SlideIn, which raises the layer to y 400 and then refreshes, and onHideLayer swaps in SlideOut,
 * which lowers it to y 880 and hides the layer through SceneManager. onLoadLayer must run before
 * any other member, because it creates every sprite the rest of the code touches.
 */
package com.welnetia.Layer;

import com.welnetia.base.GameData;
import com.welnetia.base.ManagedLayer;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.scene.GameScene;
import com.welnetia.tiledmap.Car;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * This is a singleton overlay for buying up to six upgrades between days. It slides in and out
 * vertically, and its go button leads into the game scene.
 */
public class UpgradeLayer extends ManagedLayer {
    /**
     * Created eagerly when the class loads. SlideIn and SlideOut call getInstance only inside
     * onUpdate, which runs long after construction, so INSTANCE is already set when they need it.
     */
    private static final UpgradeLayer INSTANCE = new UpgradeLayer();
    public static UpgradeLayer getInstance() { return INSTANCE; }
    private Sprite background;
    /**
     * Preview car, built in onLoadLayer with the current scene cast to GameScene, so loading this
     * layer while any other kind of scene is current throws a ClassCastException.
     */
    private Car mCar;
    private Sprite gobutton;
    private Sprite upgradebutton1,upgradebutton2,upgradebutton3,upgradebutton4,upgradebutton5,upgradebutton6;
    /**
     * Each status sprite's tile index is set to its upgrade's level, from 0 to 6, so the status
     * region needs at least seven tiles.
     */
    private AnimatedSprite upgradestatus1,upgradestatus2,upgradestatus3,upgradestatus4,upgradestatus5,upgradestatus6;
    /**
     * Every label is created with room for 14 characters, so any text set later, such as "$" plus
     * a price, "Maxed" or "DAY " plus a number, has to fit in 14.
     */
    private Text mUpgradeMoney1Text,mUpgradeMoney2Text,mUpgradeMoney3Text,mUpgradeMoney4Text,mUpgradeMoney5Text,mUpgradeMoney6Text,mDayText,mMoneyText;
    /**
     * This is set only by the go button and cleared only when the layer loads. It decides whether
     * the slide-out also loads the game scene.
     */
    private boolean isReset;

    @Override
    public void onLoadLayer(){
        // INSTANCE outlives each load. Clearing the flag here keeps an earlier go tap from making
        // a later slide-out load the game scene.
        isReset=false;
        background = new Sprite(0, 0, ResourcesManager.getInstance().mUpgradeBackRegion, ResourcesManager.getInstance().engine.getVertexBufferObjectManager());
        attachChild(background);
        // Placed at x 240, the middle of the 480-wide layout that the button positions below also
        // assume.
        mCar=new Car(240f,600f,ResourcesManager.getInstance().mCarRegion,ResourcesManager.getInstance().vbom,(GameScene)SceneManager.getInstance().getCurrentScene());
        mCar.setSpeed(0f);
        mCar.setScale(1.4f);
        // Together with the modifier below, this makes the car spin about its own middle rather
        // than a corner.
        mCar.setRotationCenterY(0.5f);
        // The -1 loop count repeats forever. Each pass is one full turn from 0 to 360 degrees over
        // 10 seconds, and both listeners are null.
        LoopEntityModifier modifier= new LoopEntityModifier(null,-1,null,new RotationModifier(10f, 0f, 360f));

        mCar.registerEntityModifier(modifier);
        background.attachChild(mCar);

        // Buttons are created at 0,0 and positioned afterwards, because their placement depends on
        // their own width and height, which are known only once the sprite exists.
        gobutton=new Sprite(0, 0, ResourcesManager.getInstance().mUpgradeGoButtonRegion, ResourcesManager.getInstance().vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Growing to 1.1 while pressed and returning to 1 on release is the only visual
                // feedback for the tap.
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if(pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    // The flag must be set before onHideLayer. SlideOut reads it only once the
                    // layer is fully off screen, to decide whether to load the game scene.
                    isReset=true;
                    SFXManager.playClick(1f,0.5f);
                    onHideLayer();
                }
                // True is returned for every action, so each touch on the button counts as handled
                // here.
                return true;
            }
        };
        // Positions are centres. x = 480 - width/2 - 10 puts the right edge 10 units inside x 480,
        // and y = height/2 + 15 puts the lower edge 15 units from y 0. For example, a 100 by 60
        // button lands at 420, 45.
        gobutton.setPosition(480-gobutton.getWidth()*0.5f-10,gobutton.getHeight()*0.5f+15);
        registerTouchArea(gobutton);
        background.attachChild(gobutton);

        upgradebutton1=new Sprite(0, 0, ResourcesManager.getInstance().mUpgradeButton1Region, ResourcesManager.getInstance().vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // The level test comes first, and && short-circuits, so the price array is read
                // only at indices 0 to 5 and never at 6 once the upgrade is maxed. If either test
                // fails, the touch gives no scale feedback and buys nothing. Example: level 2,
                // price[2] = 500, money 400 means the tap is ignored.
                if(GameData.getInstance().upgrade1level<6&&GameData.getInstance().money>=GameData.getInstance().upgrade1money[GameData.getInstance().upgrade1level]) {
                    if (pSceneTouchEvent.isActionDown()) {
                        setScale(1.1f);
                    }
                    if (pSceneTouchEvent.isActionUp()) {
                        setScale(1f);
                        // The purchase runs on release only. The gate above is checked again for
                        // that event, so money spent between press and release still blocks it.
                        upgrade1();
                    }
                }
                return true;
            }
        };
        // The six buttons form a grid: columns at x 96, 240 and 384 (144 apart, centred on 240),
        // and rows at y 365 (buttons 1 to 3) and y 190 (buttons 4 to 6).
        upgradebutton1.setPosition(96,365);
        registerTouchArea(upgradebutton1);
        background.attachChild(upgradebutton1);
        // Each of the six status sprites gets its own deepCopy of the shared status region instead
        // of sharing the one instance.
        upgradestatus1=new AnimatedSprite(0, 0, ResourcesManager.getInstance().mUpgradeStatusRegion.deepCopy(), ResourcesManager.getInstance().vbom);
        // Child coordinates are local to the button: the status sprite and the price label are
        // centred horizontally at width/2, at heights 9 and 97.
        upgradestatus1.setPosition(upgradebutton1.getWidth()*0.5f,9);
        upgradebutton1.attachChild(upgradestatus1);
        // The "0" is only a placeholder; refreshStatus replaces it before the layer is shown.
        mUpgradeMoney1Text= new Text(upgradebutton1.getWidth()*0.5f, 97, ResourcesManager.getInstance().font,
                "0", 14, ResourcesManager.getInstance().vbom);
        upgradebutton1.attachChild(mUpgradeMoney1Text);

        // Same press, release and gate logic as the first button, but it reads upgrade2level and
        // upgrade2money and calls upgrade2.
        upgradebutton2=new Sprite(0, 0, ResourcesManager.getInstance().mUpgradeButton2Region, ResourcesManager.getInstance().vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (GameData.getInstance().upgrade2level<6&&GameData.getInstance().money>=GameData.getInstance().upgrade2money[GameData.getInstance().upgrade2level]) {
                    if (pSceneTouchEvent.isActionDown()) {
                        setScale(1.1f);
                    }
                    if (pSceneTouchEvent.isActionUp()) {
                        setScale(1f);
                        upgrade2();
                    }
                }
                return true;
            }
        };
        upgradebutton2.setPosition(240,365);
        registerTouchArea(upgradebutton2);
        background.attachChild(upgradebutton2);
        upgradestatus2=new AnimatedSprite(0, 0, ResourcesManager.getInstance().mUpgradeStatusRegion.deepCopy(), ResourcesManager.getInstance().vbom);
        upgradestatus2.setPosition(upgradebutton2.getWidth()*0.5f,9);
        upgradebutton2.attachChild(upgradestatus2);
        mUpgradeMoney2Text= new Text(upgradebutton2.getWidth()*0.5f, 97, ResourcesManager.getInstance().font,
                "0", 14, ResourcesManager.getInstance().vbom);
        upgradebutton2.attachChild(mUpgradeMoney2Text);

        // Third column of the upper row; the gate uses upgrade3level and upgrade3money.
        upgradebutton3=new Sprite(0, 0, ResourcesManager.getInstance().mUpgradeButton3Region, ResourcesManager.getInstance().vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (GameData.getInstance().upgrade3level<6&&GameData.getInstance().money>=GameData.getInstance().upgrade3money[GameData.getInstance().upgrade3level]) {
                    if (pSceneTouchEvent.isActionDown()) {
                        setScale(1.1f);
                    }
                    if (pSceneTouchEvent.isActionUp()) {
                        setScale(1f);
                        upgrade3();
                    }
                }
                return true;
            }
        };
        upgradebutton3.setPosition(384,365);
        registerTouchArea(upgradebutton3);
        background.attachChild(upgradebutton3);
        upgradestatus3=new AnimatedSprite(0, 0, ResourcesManager.getInstance().mUpgradeStatusRegion.deepCopy(), ResourcesManager.getInstance().vbom);
        upgradestatus3.setPosition(upgradebutton3.getWidth()*0.5f,9);
        upgradebutton3.attachChild(upgradestatus3);

        mUpgradeMoney3Text= new Text(upgradebutton3.getWidth()*0.5f, 97, ResourcesManager.getInstance().font,
                "0", 14, ResourcesManager.getInstance().vbom);
        upgradebutton3.attachChild(mUpgradeMoney3Text);

        // First button of the lower row; same gate pattern with upgrade4level and upgrade4money.
        upgradebutton4=new Sprite(0, 0, ResourcesManager.getInstance().mUpgradeButton4Region, ResourcesManager.getInstance().vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (GameData.getInstance().upgrade4level<6&&GameData.getInstance().money>=GameData.getInstance().upgrade4money[GameData.getInstance().upgrade4level]) {
                    if (pSceneTouchEvent.isActionDown()) {
                        setScale(1.1f);
                    }
                    if (pSceneTouchEvent.isActionUp()) {
                        setScale(1f);
                        upgrade4();
                    }
                }
                return true;
            }
        };
        upgradebutton4.setPosition(96,190);
        registerTouchArea(upgradebutton4);
        background.attachChild(upgradebutton4);
        upgradestatus4=new AnimatedSprite(0, 0, ResourcesManager.getInstance().mUpgradeStatusRegion.deepCopy(), ResourcesManager.getInstance().vbom);
        upgradestatus4.setPosition(upgradebutton4.getWidth()*0.5f,9);
        upgradebutton4.attachChild(upgradestatus4);

        mUpgradeMoney4Text= new Text(upgradebutton4.getWidth()*0.5f, 97, ResourcesManager.getInstance().font,
                "0", 14, ResourcesManager.getInstance().vbom);
        upgradebutton4.attachChild(mUpgradeMoney4Text);

        // Middle of the lower row; the gate uses upgrade5level and upgrade5money.
        upgradebutton5=new Sprite(0, 0, ResourcesManager.getInstance().mUpgradeButton5Region, ResourcesManager.getInstance().vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (GameData.getInstance().upgrade5level<6&&GameData.getInstance().money>=GameData.getInstance().upgrade5money[GameData.getInstance().upgrade5level]) {
                    if (pSceneTouchEvent.isActionDown()) {
                        setScale(1.1f);
                    }
                    if (pSceneTouchEvent.isActionUp()) {
                        setScale(1f);
                        upgrade5();
                    }
                }
                return true;
            }
        };
        upgradebutton5.setPosition(240,190);
        registerTouchArea(upgradebutton5);
        background.attachChild(upgradebutton5);
        upgradestatus5=new AnimatedSprite(0, 0, ResourcesManager.getInstance().mUpgradeStatusRegion.deepCopy(), ResourcesManager.getInstance().vbom);
        upgradestatus5.setPosition(upgradebutton5.getWidth()*0.5f,9);
        upgradebutton5.attachChild(upgradestatus5);
        mUpgradeMoney5Text= new Text(upgradebutton5.getWidth()*0.5f, 97, ResourcesManager.getInstance().font,
                "0", 14, ResourcesManager.getInstance().vbom);
        upgradebutton5.attachChild(mUpgradeMoney5Text);

        // Last grid cell; the gate uses upgrade6level and upgrade6money before calling upgrade6.
        upgradebutton6=new Sprite(0, 0, ResourcesManager.getInstance().mUpgradeButton6Region, ResourcesManager.getInstance().vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (GameData.getInstance().upgrade6level<6&&GameData.getInstance().money>=GameData.getInstance().upgrade6money[GameData.getInstance().upgrade6level]) {
                    if (pSceneTouchEvent.isActionDown()) {
                        setScale(1.1f);
                    }
                    if (pSceneTouchEvent.isActionUp()) {
                        setScale(1f);
                        upgrade6();
                    }
                }
                return true;
            }
        };
        upgradebutton6.setPosition(384,190);
        registerTouchArea(upgradebutton6);

        background.attachChild(upgradebutton6);
        upgradestatus6=new AnimatedSprite(0, 0, ResourcesManager.getInstance().mUpgradeStatusRegion.deepCopy(), ResourcesManager.getInstance().vbom);
        upgradestatus6.setPosition(upgradebutton6.getWidth()*0.5f,9);
        upgradebutton6.attachChild(upgradestatus6);

        mUpgradeMoney6Text= new Text(upgradebutton6.getWidth()*0.5f, 97, ResourcesManager.getInstance().font,
                "0", 14, ResourcesManager.getInstance().vbom);
        upgradebutton6.attachChild(mUpgradeMoney6Text);

        mDayText= new Text(0, 0, ResourcesManager.getInstance().font,
                "0", 14, ResourcesManager.getInstance().vbom);
        mDayText.setPosition(48,34);
        background.attachChild(mDayText);
        // This text lasts only until the refreshStatus call below, which rewrites it as day minus
        // one: with day 5, the label ends as "DAY 4".
        mDayText.setText("DAY "+ String.valueOf(GameData.getInstance().day));

        mMoneyText= new Text(0, 0, ResourcesManager.getInstance().font,
                "0", 14, ResourcesManager.getInstance().vbom);
        mMoneyText.setPosition(240,34);
        background.attachChild(mMoneyText);
        mMoneyText.setText("$"+ String.valueOf(GameData.getInstance().money));

        // Must come after every label, status sprite and the car have been created, since
        // refreshStatus writes to all of them.
        refreshStatus();
        // start off-screen below, SlideIn brings it up
        setPosition(480f/2f,800f/2f+480f);

    }
    /**
     * The price is taken at the current level before the level is raised. Reversing the order
     * would charge the next level's price, and at level 5 it would read index 6. Example: money
     * 1000, level 2, price[2] = 300 gives money 700 and level 3. This method does not check money
     * itself; it relies on the button's gate.
     */
    private void upgrade1(){
        SFXManager.playsPurchaseSound(1f,1f);
        GameData.getInstance().money=GameData.getInstance().money-GameData.getInstance().upgrade1money[GameData.getInstance().upgrade1level];
        mMoneyText.setText("$" + String.valueOf(GameData.getInstance().money));
        GameData.getInstance().upgrade1level++;
        refreshStatus();
    }
    /**
     * Same charge-then-raise order as upgrade1, applied to upgrade2money and upgrade2level.
     */
    private void upgrade2(){
        SFXManager.playsPurchaseSound(1f,1f);
        GameData.getInstance().money=GameData.getInstance().money-GameData.getInstance().upgrade2money[GameData.getInstance().upgrade2level];
        mMoneyText.setText("$" + String.valueOf(GameData.getInstance().money));
        GameData.getInstance().upgrade2level++;
        refreshStatus();
    }
    /**
     * Same order for the third upgrade: charge upgrade3money at the current level, then raise
     * upgrade3level and refresh.
     */
    private void upgrade3(){
        SFXManager.playsPurchaseSound(1f,1f);
        GameData.getInstance().money=GameData.getInstance().money-GameData.getInstance().upgrade3money[GameData.getInstance().upgrade3level];
        mMoneyText.setText("$" + String.valueOf(GameData.getInstance().money));
        GameData.getInstance().upgrade3level++;

        refreshStatus();
    }
    /**
     * Same order for the fourth upgrade's price array and level.
     */
    private void upgrade4(){
        SFXManager.playsPurchaseSound(1f,1f);
        GameData.getInstance().money=GameData.getInstance().money-GameData.getInstance().upgrade4money[GameData.getInstance().upgrade4level];
        mMoneyText.setText("$" + String.valueOf(GameData.getInstance().money));
        GameData.getInstance().upgrade4level++;

        refreshStatus();
    }
    /**
     * Same order for the fifth upgrade's price array and level.
     */
    private void upgrade5(){
        SFXManager.playsPurchaseSound(1f,1f);
        GameData.getInstance().money=GameData.getInstance().money-GameData.getInstance().upgrade5money[GameData.getInstance().upgrade5level];
        mMoneyText.setText("$" + String.valueOf(GameData.getInstance().money));
        GameData.getInstance().upgrade5level++;
        refreshStatus();
    }
    /**
     * Same order for the sixth upgrade's price array and level.
     */
    private void upgrade6(){
        SFXManager.playsPurchaseSound(1f,1f);
        GameData.getInstance().money=GameData.getInstance().money-GameData.getInstance().upgrade6money[GameData.getInstance().upgrade6level];
        mMoneyText.setText("$" + String.valueOf(GameData.getInstance().money));
        GameData.getInstance().upgrade6level++;

        refreshStatus();
    }

    /**
     * For each upgrade, level 6 gives a grey "Maxed" label. Any other level shows the price for
     * buying that level, white if money covers it and grey if not. Both branches set the status
     * tile to the level, and the price arrays need entries for levels 0 to 5.
     */
    private void refreshStatus(){
        // The car is refreshed first so the preview matches the levels the labels are about to
        // show.
        mCar.refreshEquipmentStatus();
        if(GameData.getInstance().upgrade1level==6){
            mUpgradeMoney1Text.setColor(0.5f, 0.5f, 0.5f);
            mUpgradeMoney1Text.setText("Maxed");
            upgradestatus1.setCurrentTileIndex(GameData.getInstance().upgrade1level);
        }else{
            upgradestatus1.setCurrentTileIndex(GameData.getInstance().upgrade1level);
            mUpgradeMoney1Text.setText("$"+String.valueOf(GameData.getInstance().upgrade1money[GameData.getInstance().upgrade1level]));
            // Uses <=, the same bound as the button's >= gate, so a label is white exactly when a
            // tap would buy: with price 300 and money 300 it is white and the purchase goes
            // through, leaving 0.
            if(GameData.getInstance().upgrade1money[GameData.getInstance().upgrade1level]<=GameData.getInstance().money){
                mUpgradeMoney1Text.setColor(1, 1, 1);
            }else{
                mUpgradeMoney1Text.setColor(0.5f, 0.5f, 0.5f);
            }
        }

        // Same maxed-or-priced logic for the second upgrade.
        if(GameData.getInstance().upgrade2level==6){
            mUpgradeMoney2Text.setColor(0.5f, 0.5f, 0.5f);
            mUpgradeMoney2Text.setText("Maxed");
            upgradestatus2.setCurrentTileIndex(GameData.getInstance().upgrade2level);
        }else{
            upgradestatus2.setCurrentTileIndex(GameData.getInstance().upgrade2level);
            mUpgradeMoney2Text.setText("$"+String.valueOf(GameData.getInstance().upgrade2money[GameData.getInstance().upgrade2level]));
            if(GameData.getInstance().upgrade2money[GameData.getInstance().upgrade2level]<=GameData.getInstance().money){
                mUpgradeMoney2Text.setColor(1, 1, 1);
            }else{
                mUpgradeMoney2Text.setColor(0.5f, 0.5f, 0.5f);
            }
        }

        // Same logic for the third upgrade.
        if(GameData.getInstance().upgrade3level==6){
            mUpgradeMoney3Text.setColor(0.5f, 0.5f, 0.5f);
            mUpgradeMoney3Text.setText("Maxed");
            upgradestatus3.setCurrentTileIndex(GameData.getInstance().upgrade3level);
        }else{
            upgradestatus3.setCurrentTileIndex(GameData.getInstance().upgrade3level);
            mUpgradeMoney3Text.setText("$"+String.valueOf(GameData.getInstance().upgrade3money[GameData.getInstance().upgrade3level]));
            if(GameData.getInstance().upgrade3money[GameData.getInstance().upgrade3level]<=GameData.getInstance().money){
                mUpgradeMoney3Text.setColor(1, 1, 1);
            }else{
                mUpgradeMoney3Text.setColor(0.5f, 0.5f, 0.5f);
            }
        }

        // Same logic for the fourth upgrade.
        if(GameData.getInstance().upgrade4level==6){
            mUpgradeMoney4Text.setColor(0.5f, 0.5f, 0.5f);
            mUpgradeMoney4Text.setText("Maxed");
            upgradestatus4.setCurrentTileIndex(GameData.getInstance().upgrade4level);
        }else{
            upgradestatus4.setCurrentTileIndex(GameData.getInstance().upgrade4level);
            mUpgradeMoney4Text.setText("$"+String.valueOf(GameData.getInstance().upgrade4money[GameData.getInstance().upgrade4level]));
            if(GameData.getInstance().upgrade4money[GameData.getInstance().upgrade4level]<=GameData.getInstance().money){
                mUpgradeMoney4Text.setColor(1, 1, 1);
            }else{
                mUpgradeMoney4Text.setColor(0.5f, 0.5f, 0.5f);
            }
        }

        // Same logic for the fifth upgrade.
        if(GameData.getInstance().upgrade5level==6){
            mUpgradeMoney5Text.setColor(0.5f, 0.5f, 0.5f);
            mUpgradeMoney5Text.setText("Maxed");
            upgradestatus5.setCurrentTileIndex(GameData.getInstance().upgrade5level);
        }else{
            upgradestatus5.setCurrentTileIndex(GameData.getInstance().upgrade5level);
            mUpgradeMoney5Text.setText("$"+String.valueOf(GameData.getInstance().upgrade5money[GameData.getInstance().upgrade5level]));
            if(GameData.getInstance().upgrade5money[GameData.getInstance().upgrade5level]<=GameData.getInstance().money){
                mUpgradeMoney5Text.setColor(1, 1, 1);
            }else{
                mUpgradeMoney5Text.setColor(0.5f, 0.5f, 0.5f);
            }
        }

        // Same logic for the sixth upgrade.
        if(GameData.getInstance().upgrade6level==6){
            mUpgradeMoney6Text.setColor(0.5f, 0.5f, 0.5f);
            mUpgradeMoney6Text.setText("Maxed");
            upgradestatus6.setCurrentTileIndex(GameData.getInstance().upgrade6level);
        }else{
            upgradestatus6.setCurrentTileIndex(GameData.getInstance().upgrade6level);
            mUpgradeMoney6Text.setText("$"+String.valueOf(GameData.getInstance().upgrade6money[GameData.getInstance().upgrade6level]));
            if(GameData.getInstance().upgrade6money[GameData.getInstance().upgrade6level]<=GameData.getInstance().money){
                mUpgradeMoney6Text.setColor(1, 1, 1);
            }else{
                mUpgradeMoney6Text.setColor(0.5f, 0.5f, 0.5f);
            }
        }
        // Shows day minus one, the value the label keeps after onLoadLayer too; money is rewritten
        // here so both labels follow each purchase.
        mDayText.setText("DAY " + String.valueOf(GameData.getInstance().day-1));
        mMoneyText.setText("$" + String.valueOf(GameData.getInstance().money));
    }

    @Override
    public void onShowLayer() {
        // onLoadLayer leaves the layer at y 800/2 + 480 = 880, the same spot where SlideOut stops,
        // so the slide always starts from there.
        registerUpdateHandler(SlideIn);
    }

    @Override
    public void onHideLayer() {
        // A tap during the slide-in stops it, and a second tap does not start a second slide-out.
        unregisterUpdateHandler(SlideIn);
        // Removing SlideOut before adding it again keeps a single registration, however many times
        // this runs.
        unregisterUpdateHandler(SlideOut);
        registerUpdateHandler(SlideOut);
    }

    /**
     * Moves the layer up 3600 units per second, and Math.max stops it exactly at 400. The 480-unit
     * trip from 880 takes about 0.13 seconds, which is about 8 frames at 60 per second.
     */
    IUpdateHandler SlideIn=new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {
            if (UpgradeLayer.getInstance().getY() > 400f) {
                UpgradeLayer.getInstance().setPosition(UpgradeLayer.getInstance().getX(), Math.max(UpgradeLayer.getInstance().getY() - 3600 * pSecondsElapsed, 400f));
            } else {
                UpgradeLayer.getInstance().unregisterUpdateHandler(this);
                // Runs on the first update after the layer reaches 400, so the labels pick up any
                // change to money or level made since the layer loaded.
                refreshStatus();
            }
        }
        // Reset has nothing to restore, because all of the slide's state is the layer's own y
        // position.
        @Override
        public void reset() {}
    };

    /**
     * The reverse of SlideIn at the same speed, clamped with Math.min at 880, which puts the layer
     * back where a later SlideIn expects to start.
     */
    IUpdateHandler SlideOut=new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {
            if (UpgradeLayer.getInstance().getY() < 880f) {
                UpgradeLayer.getInstance().setPosition(UpgradeLayer.getInstance().getX(), Math.min(UpgradeLayer.getInstance().getY() + 3600 * pSecondsElapsed, 880f));
            } else {
                UpgradeLayer.getInstance().unregisterUpdateHandler(this);
                // Hiding always happens. The game scene loads only when the go button set isReset,
                // so a hide started any other way only removes the layer.
                SceneManager.getInstance().hideLayer();
                if(isReset){
                    SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
                }

            }
        }
        // As with SlideIn, there is nothing to reset, since all progress is read from the layer's
        // position.
        @Override
        public void reset() {}
    };

    /**
     * Nothing is detached or unregistered here, so the sprites and touch areas created in
     * onLoadLayer stay attached to the single instance.
     */
    @Override
    public void onUnloadLayer() {

    }




}
