/*
 * Stand-in for the phone, so the game can run in a window here: KidsMemoryMatch on libGDX's LWJGL3
 * backend in a 480x800 window, with a usefulHandler that prints each platform call instead of
 * reaching the store, ads or sharing (a purchase is answered unpaid). Escape is the phone's Back
 * key and F1 its Menu key.
 */
package com.selteno.game.desktop;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.selteno.game.KidsMemoryMatch;
import com.selteno.game.usefulHandler;

import org.lwjgl.glfw.GLFW;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(KidsMemoryMatch.TITLE);
        config.setWindowedMode(KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
        config.setResizable(false);
        config.setForegroundFPS(60);

        new Lwjgl3Application(new KidsMemoryMatch(new usefulHandler() {
            @Override
            public void Share() {
                System.out.println("phone: share chooser with the store link " + KidsMemoryMatch.PLAYSTORE_LINK);
            }

            @Override
            public void GamePurchase() {
                System.out.println("phone: purchase of " + KidsMemoryMatch.SKU_PURCHASE_REMOVEADS + " answered unpaid");
            }

            @Override
            public void ShowBannerAd() {
                System.out.println("phone: banner ad");
            }

            @Override
            public void ShowInterstitialAd() {
                System.out.println("phone: interstitial ad");
            }

            @Override
            public void ShowRewardedAd() {
                System.out.println("phone: rewarded ad");
            }

            @Override
            public void DISPOSE() {
                System.out.println("phone: purchase manager disposed");
            }
        }), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public int getGdxKeyCode(int lwjglKeyCode) {
                        if (lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE)
                            return Keys.BACK;
                        if (lwjglKeyCode == GLFW.GLFW_KEY_F1)
                            return Keys.MENU;
                        return super.getGdxKeyCode(lwjglKeyCode);
                    }
                };
            }
        };
    }
}
