/*
 * One banner step, run on the handler's thread. It moves AdvanceActivity to the next page and
 * wraps around after the last.
 */
package com.selsatec.medicalbaby.activity.advance;

class AdvanceTickRunnable implements Runnable {
    final AdvanceTimerTask task;
    AdvanceTickRunnable(AdvanceTimerTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.currentPage+=1;//对于现在正在第几页的表示，按正常逻辑应该从0开始计数
        // With three pages the index goes 0, 1, 2, then 3 % 3 brings it back to 0.
        task.activity.currentPage=task.activity.currentPage % task.activity.pageCount;
        task.activity.viewPager.setCurrentItem(task.activity.currentPage);
    }

}
