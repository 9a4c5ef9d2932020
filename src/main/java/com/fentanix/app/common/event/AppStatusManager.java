/*
 * Holds one process-wide integer status in a singleton that is created on first use; callers read
 * and write it through getInstance, and it starts at 0.
 */
package com.fentanix.app.common.event;

public class AppStatusManager {
     private int status = 0;
    private static AppStatusManager instance = null;

     private AppStatusManager() {

     }

     public static AppStatusManager getInstance() {
         if (instance == null) {
             synchronized (AppStatusManager.class) {
                 // The second null check stops two threads that both passed the first check from
                 // each creating an instance.
                 if(instance == null) {
                     instance = new AppStatusManager();
                 }
             }
        }

        return instance;
     }

     public int getStatus() {
         return status;
     }

     public void setStatus(int status) {
         this.status = status;
     }

}
