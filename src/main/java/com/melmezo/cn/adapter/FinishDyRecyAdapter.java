/*
 * Binds a list of broadcast posts into a RecyclerView, one row per post: publish month, day and
 * time, text, schedule, master name, like state and liker names, media, and a nested list of
 * reviews. onBindViewHolder picks which media views show from the post's media type and count. It
 * also builds a MyBaseAdpter holding either every review or only the first three, according to the
 * post's checkAll flag. Taps are not acted on here but forwarded, with the bound position, to
 * callback objects the host registers through the Set methods; those must be set before the user
 * taps. The host changes data through setDataBeanList or setDataBeanList2, and each of these asks
 * for a rebind of one position.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.FinishBroadCastData;
import com.melmezo.cn.models.PlayVideoData;
import com.melmezo.cn.widget.CustomImageView;
import com.melmezo.cn.widget.MeasureListView;
import com.melmezo.cn.widget.NineGridlayout2;

import java.util.ArrayList;
import java.util.List;

public class FinishDyRecyAdapter extends RecyclerView.Adapter {
    /**
     * The posts shown, kept by reference rather than copied; click listeners read it again at
     * click time, so they see changes the host makes to the same list objects.
     */
    private List<FinishBroadCastData.DataBean.BroadCastsBean> dataBeanList;
    private Context context;
    /**
     * Holds the review adapter created most recently, either by a bind or by the collapse
     * listener; every bind replaces it, so it only matches the last post handled.
     */
    private MyBaseAdpter myBaseAdpter;
    private AllComent allComent;
    private Input_Box input_box;
    private CheckImage checkImage;
    private PostLike postLike;
    private PlayVideo playVideo;
    /**
     * Video data of the most recently bound video post, parsed from its media path.
     */
    private PlayVideoData playVideoData;
    private OneCustomImageView oneCustomImageView;
    public void SetPlayVideo(PlayVideo playVideo){
        this.playVideo=playVideo;
    }
    public  void SetAllComent(AllComent allComent){
        this.allComent=allComent;
    }
    public void SetOneCustomImageView(OneCustomImageView oneCustomImageView){
        this.oneCustomImageView=oneCustomImageView;
    }
    public FinishDyRecyAdapter(List<FinishBroadCastData.DataBean.BroadCastsBean> dataBeanList, Context context){
        this.dataBeanList=dataBeanList;
        this.context=context;
    }
    public void SetCheckImage(CheckImage checkImage){
        this.checkImage=checkImage;
    }
    public  void  SetInput_Box(Input_Box input_box){
        this.input_box=input_box;
    }
    public  void  SetPostLike(PostLike postLike){
        this.postLike=postLike;
    }
    /**
     * Replaces the whole list but asks RecyclerView to rebind only the given position; other rows
     * keep their displayed content until they are bound again for another reason.
     */
    public void setDataBeanList2( List<FinishBroadCastData.DataBean.BroadCastsBean> dataBeanList ,int position){
        this.dataBeanList=dataBeanList;
        notifyItemChanged(position);
    }
    public void setDataBeanList(FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean reviewsBean,int position){

        // The review's user name is taken from the stored "newName" preference, then the review
        // goes to the head of the post's reviews and the row is rebound, so while collapsed the
        // new review is the first of the three shown.
        reviewsBean.setUserName(PreferencesManager.getString("newName"));
        dataBeanList.get(position).getReviews().add(0,reviewsBean);
        notifyItemChanged(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FinishDyViewHolder finishDyViewHolder=null;
        RecyclerView.ViewHolder holder=null;
        View view;
        // Every view type gets the same item layout; inflating with a null parent means the layout
        // params of the XML root are not applied to the row.
        switch (viewType){
            default:
                view= LayoutInflater.from(context).inflate(R.layout.finish_dy_recy_item,null);
                finishDyViewHolder=new FinishDyViewHolder(view);
                holder=finishDyViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final FinishDyViewHolder finishDyViewHolder=(FinishDyViewHolder)holder;

            // The publish time must have a space, at least three dash fields before it and two
            // colon fields after it, or indexing throws; for year-month-day hour:minute:second,
            // the second and third dash fields become month and day, and hour and minute are
            // joined with a colon.
            String []arr=dataBeanList.get(position).getPublishTime().split(" ");
            String []arr_1=arr[0].split("-");
            String []arr_2=arr[1].split(":");
            finishDyViewHolder.month.setText(arr_1[1]+"月");
            finishDyViewHolder.day.setText(arr_1[2]+" 日");
            finishDyViewHolder.hour.setText(arr_2[0]+":"+arr_2[1]);
            finishDyViewHolder.content1.setText(dataBeanList.get(position).getContent());
            finishDyViewHolder.kgys.setText(dataBeanList.get(position).getSchedule());
            finishDyViewHolder.guanjia.setText(dataBeanList.get(position).getMasterRoleName()+":"+dataBeanList.get(position).getMasterName());
            // The heart icon is chosen from the post's like flag on each bind, since recycled rows
            // would otherwise keep the previous post's icon.
            if(dataBeanList.get(position).isIflike()){
                Glide.with(context).load(R.drawable.like).into(finishDyViewHolder.like);
            }else{
                Glide.with(context).load(R.drawable.unlike).into(finishDyViewHolder.like);
            }
            // Each liker's name is followed by a comma, so likers A and B show as "A,B," and no
            // likers gives empty text.
            StringBuffer sbf=new StringBuffer();
            List<FinishBroadCastData.DataBean.BroadCastsBean.LikesBean> likesBeen=dataBeanList.get(position).getLikes();
            for (int i = 0; i <likesBeen.size() ; i++) {
                sbf.append(likesBeen.get(i).getUserName()+",");
            }
        finishDyViewHolder.alreadylike_text.setText(sbf);
        // The toggle's label follows the checkAll flag, while the toggle and its container only
        // show when the post reports more than three reviews, e.g. a count of 3 hides them and 4
        // shows them.
        finishDyViewHolder.check_all_comment.setText(dataBeanList.get(position).isCheckAll()?"收起评论":"查看全部评论");
        if(dataBeanList.get(position).getReviewCount()>3){
            finishDyViewHolder.rrr.setVisibility(View.VISIBLE);
            finishDyViewHolder.check_all_comment.setVisibility(View.VISIBLE);
        }else {
            finishDyViewHolder.rrr.setVisibility(View.GONE);
            finishDyViewHolder.check_all_comment.setVisibility(View.GONE);
        }
            // With no media all four media views are hidden; otherwise type 1 selects images and
            // type 2 video, and any other type changes no visibility, so those views keep the
            // state the recycled row last had.
            int count=dataBeanList.get(position).getMedias().size();
            if(count<=0){
                finishDyViewHolder.video_image.setVisibility(View.GONE);
                finishDyViewHolder.videoview.setVisibility(View.GONE);
                finishDyViewHolder.oneCustomImageView.setVisibility(View.GONE);
                finishDyViewHolder.sudoku.setVisibility(View.GONE);
            }else{
               if(dataBeanList.get(position).getMediaType()==1){
                   //图片
                   if(count<=0){
                       finishDyViewHolder.video_image.setVisibility(View.GONE);
                       finishDyViewHolder.videoview.setVisibility(View.GONE);
                       finishDyViewHolder.oneCustomImageView.setVisibility(View.GONE);
                       finishDyViewHolder.sudoku.setVisibility(View.GONE);
                   }else if(count==1){
                       //一张图
                       finishDyViewHolder.video_image.setVisibility(View.GONE);
                       finishDyViewHolder.videoview.setVisibility(View.GONE);
                       // One image is shown alone, its URL built from the "BASEURL" preference
                       // plus the media path.
                       finishDyViewHolder.oneCustomImageView.setVisibility(View.VISIBLE);
                       finishDyViewHolder.sudoku.setVisibility(View.GONE);
                       finishDyViewHolder.oneCustomImageView.setImageUrl(PreferencesManager.getString("BASEURL")+dataBeanList.get(position).getMedias().get(0).getMediaPath());
                       finishDyViewHolder.oneCustomImageView.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // The position passed is the one captured at bind time, not read
                               // from the holder when the tap happens.
                               oneCustomImageView.setOnClickListener(position);
                           }
                       });
                   }else{
                       // Two or more images go to the grid view, which gets the whole media list
                       // and reports the tapped image index back.
                       finishDyViewHolder.video_image.setVisibility(View.GONE);
                       finishDyViewHolder.videoview.setVisibility(View.GONE);
                       finishDyViewHolder.oneCustomImageView.setVisibility(View.GONE);
                       finishDyViewHolder.sudoku.setVisibility(View.VISIBLE);
                       finishDyViewHolder.sudoku.setImagesData(dataBeanList.get(position).getMedias());
                       finishDyViewHolder.sudoku.setDianJi(new NineGridlayout2.DianJi() {
                           @Override
                           public void setOnClickListener(int i) {
                               checkImage.setOnClickListener(position,i);
                           }
                       });
                   }
                }else if(dataBeanList.get(position).getMediaType()==2){
                   //视频
                   if(count<=0){
                       finishDyViewHolder.video_image.setVisibility(View.GONE);
                       finishDyViewHolder.videoview.setVisibility(View.GONE);
                       finishDyViewHolder.oneCustomImageView.setVisibility(View.GONE);
                       finishDyViewHolder.sudoku.setVisibility(View.GONE);
                   }else{
                       // A video shows the thumbnail view plus the overlay view, and both forward
                       // the same video URL on tap.
                       finishDyViewHolder.video_image.setVisibility(View.VISIBLE);
                       finishDyViewHolder.videoview.setVisibility(View.VISIBLE);
                       finishDyViewHolder.oneCustomImageView.setVisibility(View.GONE);
                       finishDyViewHolder.sudoku.setVisibility(View.GONE);
                       List<FinishBroadCastData.DataBean.BroadCastsBean.MediasBean> mediasBean=dataBeanList.get(position).getMedias();
                       Gson gson=new Gson();
                       // For video posts the first media path holds JSON, which Gson turns into
                       // image and video paths.
                       playVideoData=gson.fromJson(mediasBean.get(0).getMediaPath(),PlayVideoData.class);
                       // keep this item's video data; the field is overwritten when other items are bound
                       final PlayVideoData itemVideoData=playVideoData;
                       Glide.with(context).load(PreferencesManager.getString("BASEURL")+playVideoData.getImagePath())
                               .error(R.drawable.defaultimage)
                               .skipMemoryCache(false)
                               .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                               .into(finishDyViewHolder.videoview);

                       finishDyViewHolder.video_image.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               playVideo.setOnClickListener(position,PreferencesManager.getString("BASEURL")+itemVideoData.getVideoPath());
                           }
                       });
                       finishDyViewHolder.videoview.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               playVideo.setOnClickListener(position,PreferencesManager.getString("BASEURL")+itemVideoData.getVideoPath());

                           }
                       });
                   }
                }
            }

            // When expanded, every review is shown. Otherwise a new list holds at most the first
            // three. With null or no reviews, the collapsed branch sets an empty adapter.
            if(dataBeanList.get(position).isCheckAll()){
                myBaseAdpter=new MyBaseAdpter(dataBeanList.get(position).getReviews());
                finishDyViewHolder.comment_portion.setAdapter(myBaseAdpter);
            }else{
               // The collapsed list is built fresh rather than taken as a sublist, so adding to it
               // never changes the post's own reviews.
               List<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean> reviewsBeanList=new ArrayList<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean>();
                List<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean> reviewsBeen=dataBeanList.get(position).getReviews();
                if(reviewsBeen!=null&&reviewsBeen.size()>0){
                    if(reviewsBeen.size()>=1){
                        reviewsBeanList.add(reviewsBeen.get(0));
                    }
                    if(reviewsBeen.size()>=2){
                        reviewsBeanList.add(reviewsBeen.get(1));
                    }
                    if(reviewsBeen.size()>=3){
                        reviewsBeanList.add(reviewsBeen.get(2));
                    }
                    myBaseAdpter=new MyBaseAdpter(reviewsBeanList);
                    finishDyViewHolder.comment_portion.setAdapter(myBaseAdpter);
                }else{
                    myBaseAdpter=new MyBaseAdpter(reviewsBeanList);
                    finishDyViewHolder.comment_portion.setAdapter(myBaseAdpter);
                }
            }
            // Toggles the post's checkAll flag on tap and updates the label at once, without
            // waiting for a rebind.
            finishDyViewHolder.check_all_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing rebuilds the first-three list directly on this row; if the post
                    // has no reviews, the current adapter stays in place.
                    if(dataBeanList.get(position).isCheckAll()){
                        dataBeanList.get(position).setCheckAll(false);
                        finishDyViewHolder.check_all_comment.setText("查看全部评论");
                        List<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean> reviewsBeanList=new ArrayList<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean>();
                        List<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean> reviewsBeen=dataBeanList.get(position).getReviews();
                        if(reviewsBeen!=null&&reviewsBeen.size()>0){
                            if(reviewsBeen.size()>=1){
                                reviewsBeanList.add(reviewsBeen.get(0));
                            }
                            if(reviewsBeen.size()>=2){
                                reviewsBeanList.add(reviewsBeen.get(1));
                            }
                            if(reviewsBeen.size()>=3){
                                reviewsBeanList.add(reviewsBeen.get(2));
                            }
                            myBaseAdpter=new MyBaseAdpter(reviewsBeanList);
                            finishDyViewHolder.comment_portion.setAdapter(myBaseAdpter);
                        }
                    }else{
                        // Expanding only sets the flag and tells the AllComent callback; the full
                        // review list appears when this row is next bound.
                        dataBeanList.get(position).setCheckAll(true);
                        allComent.setOnClickListener(position);
                        finishDyViewHolder.check_all_comment.setText("收起评论");

                    }
                }
            });

            finishDyViewHolder.comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input_box.setOnClickListener(position);
                }
            });
            finishDyViewHolder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like state is read at click time, so the callback gets the state before
                    // any toggle it performs.
                    postLike.setOnClickListener(position,dataBeanList.get(position).isIflike());
                }
            });
            // This sets the grid's tap callback again for every post, replacing the one set in the
            // image branch with the same forwarding, including posts whose grid is hidden.
            finishDyViewHolder.sudoku.setDianJi(new NineGridlayout2.DianJi() {
                @Override
                public void setOnClickListener(int i) {
                    checkImage.setOnClickListener(position,i);
                }
            });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }


  /**
   * ListView adapter for the reviews under one post, shown inside the row's MeasureListView; it
   * reads the list it was given directly.
   */
  public   class MyBaseAdpter extends BaseAdapter {
        private List<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean> reviewsBeanList;
        public MyBaseAdpter(List<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean> reviewsBeanList) {
            this.reviewsBeanList=reviewsBeanList;
        }

        @Override
        public int getCount() {

            return reviewsBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return reviewsBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseViewHolder baseViewHolder=null;
            // A new row view is inflated only when none is offered for reuse; its child views are
            // found once and kept in a tag holder for later reuse.
            if(convertView==null){
                baseViewHolder=new BaseViewHolder();
                convertView=LayoutInflater.from(context).inflate(R.layout.finishbrocatmeasurelistviewitem,null);
                baseViewHolder.mesuitem_name=(TextView)convertView.findViewById(R.id.mesuitem_name);
                baseViewHolder.comment_content=(TextView)convertView.findViewById(R.id.comment_content);
                convertView.setTag(baseViewHolder);
            }else{
                baseViewHolder=(BaseViewHolder)convertView.getTag();
            }
            baseViewHolder.mesuitem_name.setText(reviewsBeanList.get(position).getUserName());
            // Content is prefixed with a full-width colon so it reads as a continuation of the
            // user name shown beside it.
            baseViewHolder.comment_content.setText("："+reviewsBeanList.get(position).getContent());

            return convertView;
        }
        class BaseViewHolder{
            TextView mesuitem_name;
            TextView comment_content;
        }
    }
    /**
     * Looks up every child view of the post layout once per holder, so binding only sets values
     * and listeners.
     */
    class FinishDyViewHolder extends  RecyclerView.ViewHolder{
        TextView month;
        TextView day;
        TextView hour;
        ImageView like;
        TextView kgys;
         ImageView comment;
        TextView alreadylike_text;
        ImageView videoview;
        ImageView video_image;
        TextView content1;
        TextView guanjia;
        TextView check_all_comment;
        MeasureListView comment_portion;
        NineGridlayout2 sudoku;
        CustomImageView oneCustomImageView;
        RelativeLayout rrr;
        public FinishDyViewHolder(View itemView) {
            super(itemView);
            month=(TextView)itemView.findViewById(R.id.month);
            day=(TextView)itemView.findViewById(R.id.day);
            hour=(TextView)itemView.findViewById(R.id.hour);
            kgys=(TextView)itemView.findViewById(R.id.kgys);
            content1=(TextView)itemView.findViewById(R.id.content1);
            guanjia=(TextView)itemView.findViewById(R.id.guanjia);
            alreadylike_text=(TextView)itemView.findViewById(R.id.alreadylike_text);
            check_all_comment=(TextView)itemView.findViewById(R.id.check_all_comment);
            sudoku=(NineGridlayout2) itemView.findViewById(R.id.sudoku);
            oneCustomImageView=(CustomImageView)itemView.findViewById(R.id.oneCustomImageView);
            videoview=(ImageView)itemView.findViewById(R.id.videoview);
            video_image=(ImageView)itemView.findViewById(R.id.video_image);
            like=(ImageView)itemView.findViewById(R.id.like);
            comment=(ImageView)itemView.findViewById(R.id.comment);
            comment_portion=(MeasureListView) itemView.findViewById(R.id.comment_portion);
            rrr=(RelativeLayout)itemView.findViewById(R.id.rrr);
        }

    }
    /**
     * Callback for the view-all/collapse toggle when expanding, given the post's position.
     */
    public  interface  AllComent{
        public void setOnClickListener(int position);
    }
    /**
     * Callback for the comment icon, given the post's position so the host can open input for it.
     */
    public interface  Input_Box{
        public  void setOnClickListener(int position);
    }
    public  interface  CheckImage{
        /**
         * Callback for a grid image tap: the post position first, then the index of the image
         * within the grid.
         */
        public void setOnClickListener(int position1, int position2);
    }
    public interface  PostLike{
        /**
         * Callback for the like icon, given the position and the post's like flag as it was at tap
         * time.
         */
        public  void setOnClickListener(int position,boolean isLike);
    }
    public  interface  PlayVideo{
        /**
         * Callback for a video tap, given the position and the full video URL built from the
         * "BASEURL" preference.
         */
        public  void setOnClickListener(int position,String videoUrl);
    }
    public  interface OneCustomImageView{
        /**
         * Callback for a tap on a single image, given the post's position.
         */
        public  void setOnClickListener(int position1);
    }
}
