/*
 * Renders a list of broadcast posts as RecyclerView rows. Each row shows an author line, time,
 * avatar, text, address, like state and liker names, a media area and a nested list of reviews.
 * The media area is a single image, an image grid or a video cover, chosen from the media count
 * and media type. Taps mostly change no data: they pass the row position to callbacks registered
 * through the Set methods, and each callback must be set before its view is tapped. The one
 * exception is the per-post checkAll flag, which the toggle flips; it decides whether the nested
 * list shows every review or at most the first three.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.melmezo.cn.models.FinishBroadCastData.DataBean.BroadCastsBean;
import com.melmezo.cn.models.FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean;
import com.melmezo.cn.models.PlayVideoData;
import com.melmezo.cn.widget.CustomImageView;
import com.melmezo.cn.widget.MeasureListView;
import com.melmezo.cn.widget.NineGridlayout;
import com.melmezo.cn.widget.im.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FinishBroadCastAdapter extends RecyclerView.Adapter {
    /**
     * Holds only the most recently built review adapter. Every bind and every collapse replaces
     * it, so it does not belong to any one row.
     */
    private MyBaseAdpter myBaseAdpter;

    //查看单张图片
    private OneCustomImageView oneCustomImageView;
    /**
     * Called when the single-image view is tapped. It receives only the row position, because that
     * view always shows media index 0.
     */
    public interface OneCustomImageView {
        void setOnClickListener(int i);
    }
    public void SetOneCustomImageView(OneCustomImageView oneCustomImageView) {
        this.oneCustomImageView = oneCustomImageView;
    }

    /**
     * Overwritten with the parsed video data each time a video row binds. Click handlers use a
     * per-row final copy instead, so a later bind cannot change which video an earlier row plays.
     */
    private PlayVideoData playVideoData;
    private PlayVideo playVideo;
    /**
     * Receives the row position and the full video URL, built as the BASEURL preference followed
     * by the parsed video path.
     */
    public interface PlayVideo {
        void setOnClickListener(int position, String videoPath);
    }
    public void SetPlayVideo(PlayVideo playVideo) {
        this.playVideo = playVideo;
    }

     private FinishDetails finishDetails;
    /**
     * Receives the row position when the details text is tapped.
     */
    public interface  FinishDetails {
        void setOnClickListener(int position);
    }
    public void SetFinishDetails(FinishDetails finishDetails) {
        this.finishDetails = finishDetails;
    }

    private Input_Box input_box;

    /**
     * Fired by both the input text and the comment icon area, with the same row position.
     */
    public interface Input_Box {
        void setOnClickListener(int position);
    }

    public void SetInput_Box(Input_Box input_box) {
        this.input_box = input_box;
    }

    private CheckImage checkImage;

    /**
     * Receives the row position plus the index of the tapped image, as reported by the grid's own
     * click callback.
     */
    public interface CheckImage {

        void setOnClickListener(int position, int i);
    }

    public void SetCheckImage(CheckImage checkImage) {
        this.checkImage = checkImage;
    }

    private PostLike postLike;

    /**
     * Receives the like state as it was before the tap. The adapter does not flip iflike itself,
     * so the icon only changes once the caller updates the data and rebinds.
     */
    public interface PostLike {
        void setOnClickListener(int position, boolean isLike);
    }

    public void SetPostLike(PostLike postLike) {
        this.postLike = postLike;
    }

    private AllComent allComent;

    /**
     * Fired only on expand, after the row's checkAll flag is already true. The adapter does not
     * rebuild the nested list on expand; the full list appears on the next bind of that row.
     */
    public interface AllComent {
        void setOnClickListener(int position);
    }

    public void SetAllComent(FinishBroadCastAdapter.AllComent allComent) {
        this.allComent = allComent;
    }

    private List<BroadCastsBean> dataBeanList;
    private Context context;

    /**
     * The list is kept by reference, so later changes to it show up through getItemCount and
     * binding once the adapter is notified.
     */
    public FinishBroadCastAdapter(List<BroadCastsBean> dataBeanList, Context context) {
        this.dataBeanList = dataBeanList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so RecyclerView supplies the layout
        // params and attaches the view itself.
        return new FinishBroadCastViewHolder(LayoutInflater.from(context).inflate(R.layout.finishbroadcastitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        final FinishBroadCastViewHolder viewHolder = (FinishBroadCastViewHolder) holder;
        //事务管家：
        viewHolder.steward_name.setText(dataBeanList.get(position).getMasterRoleName() + " · " + dataBeanList.get(position).getMasterName());
        //时间
        viewHolder.time1.setText(dataBeanList.get(position).getFriendTime());
        //加载头像资源：
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL") + dataBeanList.get(position).getMasterLogo())
                .error(R.drawable.defaulthead)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.touxiang);

        //发布的内容：
        viewHolder.finbrocatitem_introduce.setText(dataBeanList.get(position).getContent());
        //定位的地址：
        viewHolder.address.setText(dataBeanList.get(position).getAddress());

        // The like icon comes from iflike on every bind, so a recycled holder never keeps the
        // previous row's icon.
        if (dataBeanList.get(position).isIflike()) {
            Glide.with(context).load(R.drawable.like).into(viewHolder.like);
        } else {
            Glide.with(context).load(R.drawable.unlike).into(viewHolder.like);
        }

        //赞的用户名：
        StringBuffer stringBuffer = new StringBuffer();
        // Liker names are joined with a trailing comma; for example, likers A and B give "A,B,".
        // An empty list gives empty text.
        List<BroadCastsBean.LikesBean> likes = dataBeanList.get(position).getLikes();
        for (int i = 0; i < likes.size(); i++) {
            stringBuffer.append(likes.get(i).getUserName() + ",");
        }
        viewHolder.like_username.setText(stringBuffer);

        // The toggle depends on the server's review count, not on the size of the reviews list.
        // For example, a count of 3 shows it, and its label follows checkAll.
        if (dataBeanList.get(position).getReviewCount() >= 3) {
            viewHolder.check_all_comment.setVisibility(View.VISIBLE);
            viewHolder.check_all_comment.setText(dataBeanList.get(position).isCheckAll() ? "收起评论" : "查看全部评论");
        } else {
            //如果评论少于3条，设置查看全部评论不可见
            viewHolder.check_all_comment.setVisibility(View.GONE);

        }

        //判断有多少个媒体资源
        int size = dataBeanList.get(position).getMedias().size();
        // Every branch sets the visibility of all four media views, because holders are recycled
        // and would otherwise keep the previous row's media.
        if (size <= 0) {
            viewHolder.video_image.setVisibility(View.GONE);
            viewHolder.videoview.setVisibility(View.GONE);
            viewHolder.oneCustomImageView.setVisibility(View.GONE);
            viewHolder.sudoku.setVisibility(View.GONE);
        } else {
            // Media type 1 is images. One image uses the single image view; two or more use the
            // grid.
            if (dataBeanList.get(position).getMediaType() == 1) {
                if (size == 1) {
                    viewHolder.video_image.setVisibility(View.GONE);
                    viewHolder.videoview.setVisibility(View.GONE);
                    viewHolder.oneCustomImageView.setVisibility(View.VISIBLE);
                    viewHolder.sudoku.setVisibility(View.GONE);
                    // The image URL is the BASEURL preference followed by the first media path.
                    viewHolder.oneCustomImageView.setImageUrl(PreferencesManager.getString("BASEURL") + dataBeanList.get(position).getMedias().get(0).getMediaPath());
                    //查看完整的图片
                    viewHolder.oneCustomImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oneCustomImageView.setOnClickListener(position);
                        }
                    });
                }
                if (size >1) {
                    viewHolder.video_image.setVisibility(View.GONE);
                    viewHolder.videoview.setVisibility(View.GONE);
                    viewHolder.oneCustomImageView.setVisibility(View.GONE);
                    viewHolder.sudoku.setVisibility(View.VISIBLE);
                    //传入图片list：
                    viewHolder.sudoku.setImagesData(dataBeanList.get(position).getMedias());
                    //查看完整的图片
                    viewHolder.sudoku.setDianJi(new NineGridlayout.DianJi() {
                        @Override
                        public void setOnClickListener(int i) {
                            checkImage.setOnClickListener(position, i);
                        }
                    });
                }
            } else if (dataBeanList.get(position).getMediaType() == 2) {
                // Media type 2 is video: the cover and the play image are both shown, and either
                // one starts playback.
                viewHolder.video_image.setVisibility(View.VISIBLE);
                viewHolder.videoview.setVisibility(View.VISIBLE);
                viewHolder.oneCustomImageView.setVisibility(View.GONE);
                viewHolder.sudoku.setVisibility(View.GONE);

                //获取视频信息
                List<BroadCastsBean.MediasBean> medias = dataBeanList.get(position).getMedias();
                // For video, the first media path holds a JSON string rather than a path. Gson
                // parses it into an image path for the cover and a video path for playback.
                String mediaPath = medias.get(0).getMediaPath();

                Gson gson =new Gson();
                playVideoData = gson.fromJson(mediaPath,PlayVideoData.class);
                // 每个条目保留自己的视频信息，点击时播放本条目的视频
                final PlayVideoData itemVideoData = playVideoData;

                // The cover loads from the parsed image path and falls back to the default image
                // on error.
                Glide.with(context).load(PreferencesManager.getString("BASEURL")+playVideoData.getImagePath())
                        .error(R.drawable.defaultimage)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(viewHolder.videoview);
                //播放视频
                viewHolder.video_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo.setOnClickListener(position,PreferencesManager.getString("BASEURL")+itemVideoData.getVideoPath());
                    }
                });
                viewHolder.videoview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo.setOnClickListener(position,PreferencesManager.getString("BASEURL")+itemVideoData.getVideoPath());
                    }
                });
            }
        }

        //输入框弹窗
        viewHolder.importcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_box.setOnClickListener(position);
            }
        });



        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_box.setOnClickListener(position);
            }
        });

        //赞
        viewHolder.liker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads iflike when the tap happens, not when the row was bound, so it reports the
                // current state of the data.
                postLike.setOnClickListener(position, dataBeanList.get(position).isIflike());
            }
        });

        //评论解析：
        if (dataBeanList.get(position).isCheckAll()) {
            //展示所有的评论
            myBaseAdpter = new MyBaseAdpter(dataBeanList.get(position).getReviews());
            // The expanded view lists every review in order.
            viewHolder.comment_portion.setAdapter(myBaseAdpter);
        } else {
            // Collapsed rows show the first three reviews at most. For example, 5 reviews show
            // indexes 0, 1 and 2. Null or empty reviews set an empty adapter here.
            List<ReviewsBean> reviewsBeanList = new ArrayList<>();
            List<ReviewsBean> reviews = dataBeanList.get(position).getReviews();
            if (reviews != null) {
                if (reviews.size() > 0) {
                    if (reviews.size() >= 1) {
                        reviewsBeanList.add(reviews.get(0));
                    }
                    if (reviews.size() >= 2) {
                        reviewsBeanList.add(reviews.get(1));
                    }
                    if (reviews.size() >= 3) {
                        reviewsBeanList.add(reviews.get(2));
                    }
                    myBaseAdpter = new MyBaseAdpter(reviewsBeanList);
                    viewHolder.comment_portion.setAdapter(myBaseAdpter);
                }
            }
            // Covers the null and empty cases, so a recycled row does not keep the previous post's
            // comments.
            if (reviewsBeanList.isEmpty()) {
                myBaseAdpter = new MyBaseAdpter(reviewsBeanList);
                viewHolder.comment_portion.setAdapter(myBaseAdpter);
            }
        }


        //展开或关闭评论
        viewHolder.check_all_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag when the tap happens. Collapse and expand therefore alternate,
                // even if the row has not been rebound since the last tap.
                if (dataBeanList.get(position).isCheckAll()) {
                    //关闭所有评论
                    dataBeanList.get(position).setCheckAll(false);
                    viewHolder.check_all_comment.setText("查看全部评论");
                    // Collapse rebuilds the at-most-three list in place and sets a new adapter
                    // directly, without notifying the outer RecyclerView.
                    List<ReviewsBean> reviewsBeanList = new ArrayList<>();
                    List<ReviewsBean> reviews = dataBeanList.get(position).getReviews();
                    if (reviews != null) {
                        if (reviews.size() > 0) {
                            if (reviews.size() >= 1) {
                                reviewsBeanList.add(reviews.get(0));
                            }
                            if (reviews.size() >= 2) {
                                reviewsBeanList.add(reviews.get(1));
                            }
                            if (reviews.size() >= 3) {
                                reviewsBeanList.add(reviews.get(2));
                            }
                            myBaseAdpter = new MyBaseAdpter(reviewsBeanList);
                            viewHolder.comment_portion.setAdapter(myBaseAdpter);
                        }
                    }

                } else {
                    //展开所有评论
                    dataBeanList.get(position).setCheckAll(true);
                    // The flag is set before the callback runs, so a rebind triggered by the
                    // caller takes the expanded branch.
                    allComent.setOnClickListener(position);
                    viewHolder.check_all_comment.setText("收起评论");
                }
            }
        });

        //查看广播详情
        viewHolder.finishdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDetails.setOnClickListener(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts the shared list live, so it stays in step with changes the caller makes to that
        // list.
        return dataBeanList.size();
    }

    /**
     * Feeds one post's reviews into the nested list. Each review renders as a name line and a
     * content line.
     */
    public class MyBaseAdpter extends BaseAdapter {

        private List<ReviewsBean> reviewsBeanList;

        public MyBaseAdpter(List<ReviewsBean> reviewsBeanList) {
            this.reviewsBeanList = reviewsBeanList;
        }

        @Override
        public int getCount() {
            // The row count is the size of the list given at construction, which is at most three
            // when the row is collapsed.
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
            BaseViewHolder baseViewHolder;
            // Reuses the recycled row and the holder stored in its tag, so the view lookups run
            // only once per inflated row.
            if (convertView == null) {
                baseViewHolder = new BaseViewHolder();
                // Inflated with a null parent, so the root view's layout params from the XML are
                // not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.finishbrocatmeasurelistviewitem, null);

                baseViewHolder.mesuitem_name = (TextView) convertView.findViewById(R.id.mesuitem_name);
                baseViewHolder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);

                convertView.setTag(baseViewHolder);
            } else {
                baseViewHolder = (BaseViewHolder) convertView.getTag();
            }

            baseViewHolder.mesuitem_name.setText(reviewsBeanList.get(position).getUserName());
            // The content gets a full-width colon prefix; for example, "good" displays as "：good".
            baseViewHolder.comment_content.setText("：" + reviewsBeanList.get(position).getContent());

            return convertView;
        }


        class BaseViewHolder {
            TextView mesuitem_name; //用户名；
            TextView comment_content;//评论内容；

        }

    }


    /**
     * Caches every view the bind step touches, so each holder runs findViewById only once.
     */
    public class FinishBroadCastViewHolder extends RecyclerView.ViewHolder {

        TextView steward_name;//事务管家
        TextView time1;//时间

        TextView finbrocatitem_introduce;//完成的事务简介
        ImageView video_image;//显示发布的视频封面
        ImageView like;//判断是否赞过
        TextView like_username;//已点赞的用户名
        TextView check_all_comment;//查看全部评论
        CircleImageView touxiang;//用户头像
        TextView finishdetails;//查看详情
        //评论模块
        RelativeLayout liker;//点赞
        RelativeLayout comment;//评论
        ImageView comment_pen;//评论图标
        //展示评论内容：
        MeasureListView comment_portion; //查看部分评论
        TextView importcomment;//输入框
        TextView address; //地址
        TextView pinglun;

        NineGridlayout sudoku;

        CustomImageView oneCustomImageView;
        ImageView videoview;

        /**
         * Some views are cast explicitly and others rely on the generic findViewById. Both give
         * the same result for these fields.
         */
        public FinishBroadCastViewHolder(View itemView) {
            super(itemView);

            liker = (RelativeLayout) itemView.findViewById(R.id.liker);
            steward_name = itemView.findViewById(R.id.steward_name);
            time1 = itemView.findViewById(R.id.time1);
            finbrocatitem_introduce = itemView.findViewById(R.id.finbrocatitem_introduce);
            address = itemView.findViewById(R.id.address);
            finishdetails = itemView.findViewById(R.id.finishdetails);
            like_username = itemView.findViewById(R.id.like_username);
            check_all_comment = itemView.findViewById(R.id.check_all_comment);
            pinglun = itemView.findViewById(R.id.pinglun);
            touxiang = itemView.findViewById(R.id.touxiang);
            like = itemView.findViewById(R.id.like);
            comment = (RelativeLayout) itemView.findViewById(R.id.comment);
            comment_pen = (ImageView) itemView.findViewById(R.id.comment_pen);
            video_image = itemView.findViewById(R.id.video_image);
            comment_portion = itemView.findViewById(R.id.comment_portion);
            importcomment = itemView.findViewById(R.id.importcomment);

            sudoku = itemView.findViewById(R.id.sudoku);
            oneCustomImageView = itemView.findViewById(R.id.oneCustomImageView);
            videoview = itemView.findViewById(R.id.videoview);

        }

    }

    /**
     * Built without a Looper, so it uses the looper of the thread that creates the adapter. On
     * message 0 it hides the ImageView carried in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ImageView i = (ImageView) msg.obj;
                i.setVisibility(View.GONE);
            }
        }
    };

}
